/*
 * Declares the WechatNetWork class, which has no fields or methods.
 */
package com.velvadex.android.social.wechat;

public class WechatNetWork {
}

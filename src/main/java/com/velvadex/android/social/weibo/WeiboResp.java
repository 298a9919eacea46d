package com.velvadex.android.social.weibo;

/**
 * Gson body of the Weibo status share/upload calls. WeiboManager discards these replies, so no
 * field of them is read.
 */
public class WeiboResp {
}

/*
 * Plain holder whose public fields carry one access-token reply's values.
 */
package com.velvadex.android.social.wechat;

public class WechatAccessTokenRes {
    public String access_token;
    public long expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}

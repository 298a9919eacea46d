/*
 * Adds WeChat's error fields to the shared token reply shape; errcode is a primitive and reads 0
 * when the reply omits it.
 */
package com.velvadex.android.auth.resp;

import com.velvadex.android.social.wechat.WechatAccessTokenRes;

/**
 * Reply of the WeChat refresh token call: a new access token and the refresh token to use next
 * time, or a non-zero errcode with its errmsg when the refresh token has expired.
 */
public class RefreshWXAccessTokenResp extends WechatAccessTokenRes {
    public long errcode;
    public String errmsg;
}

/*
 * Adds WeChat's error fields to the shared token reply shape and exposes the inherited open id.
 */
package com.velvadex.android.auth.resp;

import com.velvadex.android.social.wechat.WechatAccessTokenRes;

/**
 * Reply of the WeChat access token call: the token fields of WechatAccessTokenRes, or, when WeChat
 * refuses the code, a non-zero errcode with its errmsg (the token fields then stay null).
 * Field names are the JSON keys, so Gson binds them without annotations.
 */
public class GetWxAccessTokenResp extends WechatAccessTokenRes {
    /**
     * A primitive, so a success reply that omits errcode reads 0.
     */
    public long errcode;
    public String errmsg;

    public String getOpenid() {
        return openid;
    }
}

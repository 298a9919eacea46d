/*
 * errcode is a primitive, so a reply without that key reads 0, the same as valid.
 */
package com.velvadex.android.auth.resp;

/**
 * Reply of the WeChat token check: errcode 0 (errmsg "ok") while the token is valid, non-zero
 * once it is not.
 */
public class CheckTokenValidResp {
    public long errcode;
    public String errmsg;
}

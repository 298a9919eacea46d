/*
 * Profile and error fields share one class, so a refused call still parses; the getters then
 * return null or 0.
 */
package com.velvadex.android.auth.resp;

/**
 * Reply of the WeChat user info call. Field names are the JSON keys. sex is 1 for male, 2 for
 * female and 0 when unknown. On a refused call only errcode (non-zero) and errmsg are set.
 */
public class GetWxUserInfoResp {
    public long errcode;
    public String errmsg;

    public String nickname;
    /**
     * A primitive, so a missing key reads 0, the same value as unknown.
     */
    public int sex;
    public String unionid;

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getUnionid() {
        return unionid;
    }
}

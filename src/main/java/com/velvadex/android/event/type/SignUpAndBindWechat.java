/*
 * Event that holds one refresh token string, set at construction and read-only after it.
 */
package com.velvadex.android.event.type;

public class SignUpAndBindWechat {
    private String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }

    public SignUpAndBindWechat(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}

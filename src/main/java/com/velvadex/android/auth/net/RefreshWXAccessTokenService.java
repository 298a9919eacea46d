/*
 * Retrofit declaration of the WeChat token renewal; unlike the first token call it sends no
 * secret, only the app id, grant type and refresh token, and it binds to RefreshWXAccessTokenResp.
 */
package com.velvadex.android.auth.net;

import com.velvadex.android.auth.resp.RefreshWXAccessTokenResp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WeChat OAuth: renews an access token from the refresh token of an earlier sign-in.
 */
public interface RefreshWXAccessTokenService {
    @GET("sns/oauth2/refresh_token")
    Call<RefreshWXAccessTokenResp> refreshToken(@Query("appid") String appId,
                                                @Query("grant_type") String grantType,
                                                @Query("refresh_token") String refreshToken);
}

/*
 * Retrofit declaration of the WeChat token check; both values go in the query string, and the
 * reply binds to CheckTokenValidResp, whose errcode tells a valid token from an invalid one.
 */
package com.velvadex.android.auth.net;

import com.velvadex.android.auth.resp.CheckTokenValidResp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WeChat OAuth: asks whether an access token is still valid for the given open id.
 */
public interface CheckTokenValidService {
    @GET("sns/auth")
    Call<CheckTokenValidResp> checkTokenValid(@Query("access_token") String accessToken,
                                              @Query("openid") String openid);
}

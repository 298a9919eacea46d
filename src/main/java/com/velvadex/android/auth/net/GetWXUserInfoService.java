/*
 * Retrofit declaration of the WeChat profile call; it takes a token and an open id and binds the
 * reply to GetWxUserInfoResp.
 */
package com.velvadex.android.auth.net;

import com.velvadex.android.auth.resp.GetWxUserInfoResp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WeChat OAuth: the profile of the user an access token was given for.
 */
public interface GetWXUserInfoService {
    @GET("sns/userinfo")
    Call<GetWxUserInfoResp> getUserInfo(@Query("access_token") String accessToken,
                                        @Query("openid") String openid);
}

/*
 * Retrofit declaration of the first WeChat sign-in step; the reply binds to GetWxAccessTokenResp,
 * whose token and open id are the two values GetWXUserInfoService takes.
 */
package com.velvadex.android.auth.net;

import com.velvadex.android.auth.resp.GetWxAccessTokenResp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WeChat OAuth: trades the code from the WeChat sign-in for an access token. All values go in the
 * query string; the path is relative to WechatConstants.BASEURI.
 */
public interface GetWXAccessTokenService {
    /**
     * Retrofit leaves out any query parameter whose value is null, so a null code sends no code
     * parameter at all.
     */
    @GET("sns/oauth2/access_token")
    Call<GetWxAccessTokenResp> getAccessToken(@Query("appid") String appId,
                                              @Query("secret") String secret,
                                              @Query("code") String code,
                                              @Query("grant_type") String grantType);
}

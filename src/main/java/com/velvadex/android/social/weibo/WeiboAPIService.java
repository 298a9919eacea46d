/*
 * Declares Retrofit endpoints for posting a Weibo status and reading a user profile, relative to
 * the base URL of whichever Retrofit instance creates it. Each method returns an unexecuted Call.
 */
package com.velvadex.android.social.weibo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Weibo API Service
 */
public interface WeiboAPIService {

    @FormUrlEncoded
    @POST("2/statuses/share.json")
    Call<WeiboResp> update(@Field("access_token") String accessToken,
                           @Field("status") String msg);


    /**
     * Same path as update, but sent as multipart so a file part travels with the token and status.
     */
    @Multipart
    @POST("2/statuses/share.json")
    Call<WeiboResp> upload(@Part("access_token") RequestBody accessToken,
                           @Part("status") RequestBody status,
                           @Part MultipartBody.Part file);


    @GET("2/users/show.json")
    Call<WeiboUserInfo> getUserInfo(@Query("uid") String openId,
                                    @Query("access_token") String accessToken);
}

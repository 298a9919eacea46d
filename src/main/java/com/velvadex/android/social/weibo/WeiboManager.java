/*
 * Connects the app to Sina Weibo through the Weibo SDK and the Weibo HTTP API. The constructor
 * installs the SDK with an AuthInfo and refreshes any stored token. SSO authorization goes through
 * MyWeiboAuthListener, which saves the token with AccessTokenKeeper and reports the outcome to a
 * SocialManager handler. The share methods each build a WeiboMultiMessage and hand it to
 * sendRequest. The Retrofit methods read the stored token to fetch user info or post a status with
 * or without an image. All token reads and toasts use mContext, which only the constructor sets,
 * so an instance must be constructed before any other call.
 */
package com.velvadex.android.social.weibo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.common.BitmapUtils;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.social.SocialManager;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.io.File;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WeiboManager {

    /**
     * Shared by all instances and replaced by every achieveAccessToken call, so it always holds
     * the handler of the most recent authorization.
     */
    public static  SsoHandler sSsoHandler;
    /**
     * Shared by all instances and replaced by every sendRequest call, so it refers to the handler
     * of the latest share only.
     */
    public static WbShareHandler shareHandler;

    public WeiboManager(final Context context) {
        // The AuthInfo carries the app key, the OAuth redirect URL and a comma-separated scope
        // string listing the permissions requested at authorization.
        AuthInfo authInfo = new AuthInfo(context,
                "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog,"
                        + "invitation_write");
        WbSdk.install(context, authInfo);
        // This must be assigned before updateAccessToken runs on the next line, because that
        // method reads the stored token through mContext.
        mContext = context;
        updateAccessToken();
    }

    /**
     * Returns true only when a token is stored and its session is still valid; a missing token
     * gives false rather than an exception.
     */
    public boolean accessTokenValid() {
        Oauth2AccessToken oauth2AccessToken = AccessTokenKeeper.readAccessToken(mContext);
        return (oauth2AccessToken != null && oauth2AccessToken.isSessionValid());
    }

    /**
     * A new SsoHandler is built for each request; the listener saves the token on success and
     * calls exactly one of onSuccess, onFailed or onCancel on the handler.
     */
    public void achieveAccessToken(final Activity activity, SocialManager.SocialAchieveTokensHandler socialAchieveTokensHandler) {
        sSsoHandler = new SsoHandler(activity);
        sSsoHandler.authorize(new MyWeiboAuthListener(activity, socialAchieveTokensHandler));
    }

    /**
     * Refreshes only when the stored session is still valid; the null listener means the outcome
     * of the refresh is not reported to anyone.
     */
    public void updateAccessToken() {
        //判断如果已经登陆过，则自动刷新一下token
        if (AccessTokenKeeper.readAccessToken(mContext).isSessionValid()) {
            AccessTokenKeeper.refreshToken("YOUR_WEIBO_APP_KEY", mContext, null);
        }
    }

    /**
     * Reads the stored token and delegates to the Retrofit overload, with
     * AchieveWeiboUserInfoCallback adapting the HTTP result to the handler.
     */
    public void achieveWeiboUserInfo (SocialManager.SocialAchieveUserInfoHandler socialAchieveUserInfoHandler) {
        Oauth2AccessToken oauth2AccessToken = AccessTokenKeeper.readAccessToken(mContext);
        achieveWeiboUserInfo(oauth2AccessToken, new AchieveWeiboUserInfoCallback(socialAchieveUserInfoHandler));
    }

    /**
     * Text-only post used by both uploadAsync overloads when no image is given; when no token is
     * stored nothing is sent and the caller is not told.
     */
    private void uploadAsync(String status) {
        final Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(mContext);
        if (accessToken != null) {
            update(accessToken, status);
        }
    }

    /**
     * Every share creates and registers a fresh WbShareHandler before sending, so a share never
     * reuses a handler from an earlier activity.
     */
    private void sendRequest(Activity activity, WeiboMultiMessage weiboMultiMessage) {
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
        shareHandler.shareMessage(weiboMultiMessage, false);
    }

    /**
     * 分享网页不带文字没有图片，分享卡片(title)
     * @param activity
     * @param activityUrl, 活动URL
     * @param title, 活动名称
     * @param description, 活动摘要
     */
    public void shareLinkCardNoImageAndText(Activity activity, String activityUrl, Bitmap icon, String title, String description){
        //初始化WebpageObject，填写标题、简介、网页地址和缩略图
        WebpageObject mediaObject = new WebpageObject();
        // A new GUID per call gives every shared card its own identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = description;
        mediaObject.actionUrl = activityUrl;
        // The title doubles as the default text, so the card has visible text even though no
        // TextObject is attached.
        mediaObject.defaultText = title;
        mediaObject.setThumbImage(icon);

        // Only the web-page card is set here; text and image objects stay unset.
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        // 1. 初始化微博的分享消息
        weiboMultiMessage.mediaObject = mediaObject;
        sendRequest(activity, weiboMultiMessage);
    }

    /**
     * 分享网页带文字+图片，分享卡片(title)
     * @param activity
     * @param activityUrl, 活动URL
     * @param title, 活动名称
     * @param description, 活动摘要
     * @param text,分享文字
     * @param bitmap，分享图片
     */
    public void shareLinkcardWithImage(Activity activity, String activityUrl, Bitmap icon, String title, String description, String text, Bitmap bitmap) {
        //初始化WebpageObject，填写标题、简介、网页地址和缩略图
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = description;
        mediaObject.actionUrl = activityUrl;
        mediaObject.defaultText = title;
        mediaObject.setThumbImage(icon);

        TextObject textObject = new TextObject();
        textObject.text = text;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);

        // This variant fills all three slots, so the post carries the card, a separate image and
        // the given text together.
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        // 1. 初始化微博的分享消息
        weiboMultiMessage.mediaObject = mediaObject;
        weiboMultiMessage.imageObject = imageObject;
        weiboMultiMessage.textObject = textObject;
        sendRequest(activity, weiboMultiMessage);
    }

    /**
     * 分享网页带文字，分享卡片(title)
     * @param activity
     * @param activityUrl, 活动URL
     * @param title, 活动名称
     * @param description, 活动摘要
     * @param text,分享文字
     */
    public void shareLinkCardNoImage(Activity activity, String activityUrl, Bitmap icon, String title, String description, String text) {
        //初始化WebpageObject，填写标题、简介、网页地址和缩略图
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = description;
        mediaObject.actionUrl = activityUrl;
        mediaObject.defaultText = title;
        mediaObject.setThumbImage(icon);


        TextObject textObject = new TextObject();
        textObject.text = text;

        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        // The same card as in shareLinkCardNoImageAndText, plus a text object; no image object is
        // set.
        weiboMultiMessage.textObject = textObject;
        weiboMultiMessage.mediaObject = mediaObject;
        // 1. 初始化微博的分享消息
        sendRequest(activity, weiboMultiMessage);
    }

    /**
     * 图片分享
     *
     * @param activity
     * @param bitmap，分享图片
     */
    public void shareImage(Activity activity, Bitmap bitmap) {
        // Only the image slot is filled, so the post has no text or card.
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        // 1. 初始化微博的分享消息
        weiboMultiMessage.imageObject = imageObject;

        sendRequest(activity, weiboMultiMessage);
    }

    /**
     * 文字和图片分享
     * @param activity
     * @param bitmap，分享图片
     */
    public void shareMessageAndImage(Activity activity, Bitmap bitmap, String shareText) {
        // Text and image go out together with no link card, unlike the shareLinkCard methods.
        TextObject textObject = new TextObject();
        textObject.text = shareText;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        // 1. 初始化微博的分享消息
        weiboMultiMessage.imageObject = imageObject;
        weiboMultiMessage.textObject = textObject;

        sendRequest(activity, weiboMultiMessage);
    }

    /**
     * Set only in the constructor. It is used for token storage and for every Toast, including
     * those raised from the asynchronous callbacks.
     */
    Context mContext;
    //获取用户信息接口
    public void achieveWeiboUserInfo(Oauth2AccessToken accessToken, Callback<WeiboUserInfo> callBack) {
        // Each call builds a new Retrofit instance and service. The request sends the token's uid
        // and access token, and the result reaches callBack asynchronously through enqueue.
        WeiboAPIService weiboTaskService = getRetrofit().create(WeiboAPIService.class);
        Call<WeiboUserInfo> call = weiboTaskService.getUserInfo(accessToken.getUid(), accessToken.getToken());
        //发送请求
        call.enqueue(callBack);
    }

    /**
     * The instance is rebuilt on every call rather than cached. Gson turns the JSON replies into
     * WeiboUserInfo or WeiboResp.
     */
    public Retrofit getRetrofit() {
        return  new Retrofit.Builder()
                .baseUrl("https://api.weibo.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Both methods are empty, so the result or failure of a status post or upload never reaches
     * the caller.
     */
    public class UpdateCallback implements Callback<WeiboResp> {
        @Override
        public void onResponse(Call<WeiboResp> call, Response<WeiboResp> response) {
        }

        @Override
        public void onFailure(Call<WeiboResp> call, Throwable t) {
        }
    }

    /**
     * 清空当前 Token。
     */
    public void removeOauth2AccessToken() {
        AccessTokenKeeper.clear(mContext);
    }



    /**
     * 发布一条微博。
     * @param status 要发布的微博文本内容
     */
    public void update(Oauth2AccessToken accessToken, String status) {

        // 1. 初始化微博 API
        WeiboAPIService weiboUpdateService = getRetrofit().create(WeiboAPIService.class);
        // 2. 发送申请
        Call<WeiboResp> call = weiboUpdateService.update(accessToken.getToken(), status);
        // Posts the status text with the token's access token; the reply goes to the no-op
        // UpdateCallback.
        call.enqueue(new UpdateCallback());
    }

    /**
     * 上传一条带图片的微博。
     * @param status 要发布的微博文本内容
     * @param file 要上传的图片
     */
    public void upload(final Oauth2AccessToken mAccessToken, String status, File file) {
        // 1. 初始化微博 API
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The image travels as the multipart part named pic, with the file's own name as the
        // upload file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("pic", file.getName(), requestFile);

        WeiboAPIService weiboUploadService = getRetrofit().create(WeiboAPIService.class);
        // The token and the status are wrapped as multipart bodies so they go in the same form as
        // the image part.
        RequestBody accessToken = RequestBody.create(MediaType.parse("multipart/form-data"), mAccessToken.getToken());
        RequestBody content = RequestBody.create(MediaType.parse("multipart/form-data"), status);

        // 2. 发送申请
        Call<WeiboResp> call = weiboUploadService.upload(accessToken, content, body);
        call.enqueue(new UpdateCallback());
    }

    /**
     * A null file falls back to a text-only post. Otherwise the stored token is read, and when
     * none is stored nothing is uploaded.
     */
    public void uploadAsync(String status, File file) {
        if (null == file) {
            uploadAsync(status);
        } else {
            final Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(mContext);
            if (accessToken != null) {
                upload(accessToken, status, file);
            }
        }
    }

    /**
     * 上传一条带图片的微博。
     * @param status 要发布的微博文本内容
     * @param bitmap 上传Bitmap
     */
    public void upload(final Oauth2AccessToken mAccessToken, String status, Bitmap bitmap) {
        // 1. 初始化微博 API
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), BitmapUtils.bitmap2Bytes(bitmap));
        // A Bitmap has no file name, so the formatted current time is used as the upload name of
        // the pic part.
        MultipartBody.Part body = MultipartBody.Part.createFormData("pic", Utils.formatTime(new Date()), requestFile);
        WeiboAPIService weiboUploadService = getRetrofit().create(WeiboAPIService.class);

        RequestBody accessToken = RequestBody.create(MediaType.parse("multipart/form-data"), mAccessToken.getToken());
        RequestBody content = RequestBody.create(MediaType.parse("multipart/form-data"), status);

        // 2. 发送申请
        Call<WeiboResp> call = weiboUploadService.upload(accessToken, content, body);
        call.enqueue(new UpdateCallback());
    }

    /**
     * Mirrors the File overload: a null bitmap becomes a text-only post, and a missing stored
     * token means nothing is sent.
     */
    public void uploadAsync(String status, Bitmap bitmap) {
        if (null == bitmap) {
            uploadAsync(status);
        } else {
            final Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(mContext);
            if (accessToken != null) {
                upload(accessToken, status, bitmap);
            }
        }
    }


    /**
     * Each callback shows a Toast right away and then posts the handler call to the activity's UI
     * thread, so handlers always run on the main thread.
     */
    class MyWeiboAuthListener implements WbAuthListener{
        private  Activity activity;
        private SocialManager.SocialAchieveTokensHandler socialAchieveTokensHandler;
        public MyWeiboAuthListener(Activity activity, SocialManager.SocialAchieveTokensHandler socialAchieveTokensHandler) {
            super();
            this.activity = activity;
            this.socialAchieveTokensHandler = socialAchieveTokensHandler;
        }

        @Override
        public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
            // A token counts as success only when it is non-null and its session is valid;
            // anything else takes the failure path below.
            if (oauth2AccessToken != null && oauth2AccessToken.isSessionValid()) {
                Toast.makeText(mContext,
                        R.string.auth_success, Toast.LENGTH_SHORT).show();
                // The token is written before handler.onSuccess runs, so a handler that reads
                // AccessTokenKeeper right away sees the new token.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 保存 Token
                        AccessTokenKeeper.writeAccessToken(mContext, oauth2AccessToken);
                        socialAchieveTokensHandler.onSuccess();
                    }
                });
            } else {
                // An invalid or missing token is reported to the handler as onFailed, the same as
                // a connection error, and is also logged.
                Toast.makeText(mContext,
                        R.string.auth_failed, Toast.LENGTH_SHORT).show();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        socialAchieveTokensHandler.onFailed();
                    }
                });
                // 当前 Token 无效
                MmfLogger.debug("oauth2AccessToken == null ||  oauth2AccessToken.isSessionValid() is false");
            }
        }

        /**
         * User cancellation maps to the handler's onCancel and not to onFailed, so callers can
         * tell the two apart.
         */
        @Override
        public void cancel() {
            Toast.makeText(mContext,
                    R.string.auth_cancel, Toast.LENGTH_SHORT).show();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    socialAchieveTokensHandler.onCancel();
                }
            });
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast.makeText(mContext,
                    R.string.auth_failed, Toast.LENGTH_SHORT).show();
            // The SDK's error code and message are logged only; the handler just gets onFailed
            // with no details.
            MmfLogger.debug("WbConnectErrorMessage is " + errorMessage.getErrorCode() + ":"+errorMessage.getErrorMessage());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    socialAchieveTokensHandler.onFailed();
                }
            });
        }
    }

    /**
     * Maps the user-info reply to the handler. onSuccess is called only for a non-null body whose
     * error field is empty; every other outcome calls onFailed.
     */
    private class AchieveWeiboUserInfoCallback implements Callback<WeiboUserInfo> {
        private SocialManager.SocialAchieveUserInfoHandler socialAchieveUserInfoHandler;
        public AchieveWeiboUserInfoCallback(SocialManager.SocialAchieveUserInfoHandler socialAchieveUserInfoHandler) {
            super();
            this.socialAchieveUserInfoHandler = socialAchieveUserInfoHandler;
        }

        @Override
        public void onResponse(Call<WeiboUserInfo> call, Response<WeiboUserInfo> response) {
            // Retrofit gives a null body for non-2xx HTTP responses, so HTTP errors fall into the
            // onFailed branch below.
            WeiboUserInfo bean = response.body();
            if (bean != null) {
                // TextUtils.isEmpty is true for both null and an empty string, so a reply without
                // an error field counts as success.
                if (TextUtils.isEmpty(bean.getError())) {
                    socialAchieveUserInfoHandler.onSuccess(bean);
                } else {
                    MmfLogger.debug("Weibo use name achieve failed reason:" + bean.getError());
                    socialAchieveUserInfoHandler.onFailed();
                }
            } else {
                socialAchieveUserInfoHandler.onFailed();
            }
        }

        @Override
        public void onFailure(Call<WeiboUserInfo> call, Throwable t) {
            // Network failure shows a Toast and is reported to the handler as onFailed.
            Toast.makeText(mContext, R.string.mmdkErrorNetwork, Toast.LENGTH_LONG).show();
            socialAchieveUserInfoHandler.onFailed();
        }
    }


}

/*
 * Wraps one WeChat SDK API object to send login and share requests, and calls the WeChat HTTP API
 * through Retrofit for tokens and user info. Each share method builds a media object, wraps it in
 * a message and sends it to the chat or timeline scene chosen from the SocialNetwork. Login
 * finishes through getSocialInfo: the code goes to getAccessToken, GetWxAccessTokenCallback passes
 * the returned openid and token to getUserInfo, and GetWxUserInfoRespCallback turns that reply
 * into a SocialLoginInfo for the caller's IGetWXUserInfo. The context kept from construction
 * serves both the SDK object and the no-connection toasts in those callbacks.
 */
package com.velvadex.android.social.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.auth.net.CheckTokenValidService;
import com.velvadex.android.auth.net.GetWXAccessTokenService;
import com.velvadex.android.auth.net.GetWXUserInfoService;
import com.velvadex.android.auth.net.RefreshWXAccessTokenService;
import com.velvadex.android.auth.resp.CheckTokenValidResp;
import com.velvadex.android.auth.resp.GetWxAccessTokenResp;
import com.velvadex.android.auth.resp.GetWxUserInfoResp;
import com.velvadex.android.auth.resp.RefreshWXAccessTokenResp;
import com.velvadex.android.common.BitmapUtils;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Wechat Manager.
 */
public class WechatManager {
    private static final int THUMB_SIZE = 150;

    /**
     * Used to create the SDK object and, later, to show toasts from the Retrofit callbacks, so it
     * must stay valid while requests are pending.
     */
    private Context mContext;
    /**
     * Created once in the constructor and shared by login, every share method and the install
     * check.
     */
    public IWXAPI wxapi;


    /**
     * Interface for interacting with WeChat.
     *
     * @param mContext Context
     */
    public WechatManager(Context mContext) {
        this.mContext = mContext;
        // Binds the SDK object to APP_ID; all requests this class sends go through this one
        // instance.
        wxapi = WXAPIFactory.createWXAPI(mContext, WechatConstants.APP_ID, true);
    }

    /**
     * Only sends the auth request to WeChat; no result comes back through this method, and the
     * boolean that sendReq returns is dropped.
     */
    public void login() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = WechatConstants.WECHATSCOPE;
        // The same fixed state string is sent on every login.
        req.state = "uarun_state";
        wxapi.sendReq(req);
    }

    /*wechat API to share message*/
    public void shareTextMessage(SocialNetwork socialNetwork, String text) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;

        // WeChatFriendCircle selects the timeline scene; any other value, null included, selects
        // the chat session scene.
        req.scene = socialNetwork == SocialNetwork.WeChatFriendCircle
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    /**
     * Shares an Image to WeChat.
     */
    public void shareImage(SocialNetwork socialNetwork, Bitmap bitmap) {
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The caller's bitmap is recycled once the image object has been built from it, so the
        // caller must not draw or reuse that bitmap after this call.
        bitmap.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = socialNetwork == SocialNetwork.WeChatFriendCircle
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    /**
     * Shares an WebLink to WeChat.
     */
    public void shareWebLink(SocialNetwork socialNetwork, String shareLink, Bitmap shareImage, String title, String desc) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareLink;
        // This constructor takes the media object directly, where the other share methods assign
        // mediaObject afterwards.
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;

        Bitmap thumb = shareImage;
        // The thumbnail is the caller's bitmap converted by BitmapUtils as given; it is not
        // resized here.
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = socialNetwork == SocialNetwork.WeChatFriendCircle
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);

    }

    /**
     * Builds a request id from a type prefix and the current time in milliseconds, e.g. "text" at
     * 12345 ms gives "text12345" and null gives "12345"; two calls with the same prefix in the
     * same millisecond give the same id.
     */
    private static String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Asks the SDK whether the WeChat app is installed.
     */
    public boolean isWechatExist() {
        return wxapi.isWXAppInstalled();
    }


    /**
     * Shares an Music to WeChat.
     */
    public void shareMusic(SocialNetwork socialNetwork, String musicUrl, String title, String desc, Bitmap shareImage) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = desc;

        Bitmap thumb = shareImage;
        // Same thumbnail handling as shareWebLink: caller's bitmap converted unchanged.
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = msg;
        req.scene =
                socialNetwork == SocialNetwork.WeChatFriendCircle
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    /**
     * Shares an Video to WeChat.
     */
    public void shareVideo(SocialNetwork socialNetwork, String videoUrl, String title, String desc, Bitmap shareImage) {
        // Builds a video message whose thumbnail and scene follow the same rules as shareMusic.
        WXVideoObject viedo = new WXVideoObject();
        viedo.videoUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = viedo;
        msg.title = title;
        msg.description = desc;

        Bitmap thumb = shareImage;
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene =
                socialNetwork == SocialNetwork.WeChatFriendCircle
                        ? SendMessageToWX.Req.WXSceneTimeline
                        : SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    /*WeCHat API: Get Access token*/
    public void getAccessToken(String code, Callback<GetWxAccessTokenResp> callBack) {
        // A new Retrofit instance is built per call; enqueue runs the request asynchronously and
        // Retrofit on Android delivers the callback on the main thread, which the toasts in the
        // callbacks rely on.
        final Retrofit retrofit = getRetrofit();
        final GetWXAccessTokenService accessTokenService = retrofit.create(GetWXAccessTokenService.class);
        // Uses the authorization_code grant with the app id and secret; arguments go positionally,
        // so their order must match the service method's parameter list.
        final Call<GetWxAccessTokenResp> repos = accessTokenService.getAccessToken(
                WechatConstants.APP_ID,
                WechatConstants.APP_SECRET,
                code,
                WechatConstants.GRANTTYPE
        );
        repos.enqueue(callBack);
    }

    /*WeCHat API: Refresh access token*/
    public void refreshToken(String refresh_token, Callback<RefreshWXAccessTokenResp> callBack) {
        final Retrofit retrofit = getRetrofit();
        final RefreshWXAccessTokenService refreshTokenService = retrofit.create(RefreshWXAccessTokenService.class);
        // The refresh request sends the app id and refresh grant but not the app secret; arguments
        // are positional, so their order must match RefreshWXAccessTokenService.refreshToken.
        final Call<RefreshWXAccessTokenResp> repos = refreshTokenService.refreshToken(
                WechatConstants.APP_ID,
                WechatConstants.GRANTTYPEREFRESH,
                refresh_token
        );
        repos.enqueue(callBack);

    }

    /*WeCHat API: Get user info*/
    public void getUserInfo(String openid, String accessToken, Callback<GetWxUserInfoResp> callBack) {
        final Retrofit retrofit = getRetrofit();
        final GetWXUserInfoService getWXUserInfoService = retrofit.create(GetWXUserInfoService.class);
        // The service takes the token first, the reverse of this method's own parameter order.
        final Call<GetWxUserInfoResp> repos = getWXUserInfoService.getUserInfo(
                accessToken,
                openid
        );
        repos.enqueue(callBack);
    }

    /*WeCHat API: Check accesstoken validity*/
    public void checkTokenValid(String accessToken, String openid, Callback<CheckTokenValidResp> callBack) {
        // No wrapping callback here: the caller's callback gets the raw reply, including any error
        // code in the body.
        final Retrofit retrofit = getRetrofit();
        final CheckTokenValidService checkTokenValidService = retrofit.create((CheckTokenValidService.class));
        final Call<CheckTokenValidResp> repos = checkTokenValidService.checkTokenValid(
                accessToken,
                openid
        );
        repos.enqueue(callBack);
    }

    /**
     * Returns a fresh instance each time, with the fixed base URI and a Gson converter for the
     * JSON replies.
     */
    public Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(WechatConstants.BASEURI)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Get Wechat user's info
     * First get the Access token,
     * if that succeeds, get the user info from the openid and accessToken.
     */
    public void getSocialInfo(String code, @NonNull final IGetWXUserInfo getWechatUserInfo) {
        // Starts the two-step chain; the caller's listener gets exactly one fetch or error call at
        // the end.
        getAccessToken(code, new GetWxAccessTokenCallback(getWechatUserInfo));
    }

    /**
     * Get Wechat user's info from the openid and accessToken.
     * <p>
     * If success, socialLoginInfo access_token is refresh_token, for later refresh of the access token.
     */
    public void getSocialInfo(final String refresh_token, final String access_token, String openid, @NonNull final IGetWXUserInfo getWechatUserInfo) {

        // Skips the token exchange and goes straight to the user-info request; refresh_token is
        // only carried along to be stored in the result.
        getUserInfo(openid, access_token, new GetWxUserInfoRespCallback(getWechatUserInfo, refresh_token));

    }

    /**
     * Ineterface represent callback to fetch user's info
     */
    public interface IGetWXUserInfo {
        /**
         * Called with a filled SocialLoginInfo when both requests succeed.
         */
        void fetch(SocialManager.SocialLoginInfo socialLoginInfo);

        /**
         * Receives an error message, or the HTTP status message when there is no body; on network
         * failure it gets the throwable's message, which may be null.
         */
        void error(String s);
    }


    /**
     * Retrofit callback class
     */
    private class GetWxUserInfoRespCallback implements Callback<GetWxUserInfoResp> {
        private IGetWXUserInfo getWechatUserInfo;
        /**
         * Stored as the result's access token so the caller can refresh later.
         */
        private String refresh_token;

        public GetWxUserInfoRespCallback(IGetWXUserInfo getWechatUserInfo, String refresh_token) {
            this.getWechatUserInfo = getWechatUserInfo;
            this.refresh_token = refresh_token;
        }

        /**
         * A non-2xx reply leaves body null; that is reported through the error callback.
         */
        @Override
        public void onResponse(Call<GetWxUserInfoResp> call, Response<GetWxUserInfoResp> response) {
            GetWxUserInfoResp userInfoResp = response.body();
            // A 2xx reply can still carry a WeChat error: any non-zero errcode, e.g. 40001, is
            // sent to error with errmsg.
            if (userInfoResp == null || userInfoResp.errcode != 0) {
                getWechatUserInfo.error(userInfoResp == null ? response.message() : userInfoResp.errmsg);
            } else {
                /*Fill up the socialLoginInfo*/
                SocialManager.SocialLoginInfo socialLoginInfo = new SocialManager.SocialLoginInfo();
                socialLoginInfo.setSocialNetwork(SocialNetwork.WeChat);
                socialLoginInfo.setName(userInfoResp.getNickname());
                // The uid is the unionid, not the openid used for the request.
                socialLoginInfo.setUid(userInfoResp.getUnionid());
                // Only sex 1 maps to "male"; any other value, 0 and 2 included, becomes "female".
                socialLoginInfo.setGender(userInfoResp.getSex() == 1 ? "male" : "female");
                // The stored value is the refresh token given at construction: from the token
                // reply in the code path, from the caller in the four-argument path.
                socialLoginInfo.setAccessToken(refresh_token);
                getWechatUserInfo.fetch(socialLoginInfo);
            }
        }

        /**
         * On a network failure a toast is shown and the IGetWXUserInfo callback gets the error, in
         * either method.
         */
        @Override
        public void onFailure(Call<GetWxUserInfoResp> call, Throwable t) {
            // Shown before the listener is told, using the context held by the outer manager.
            Toast.makeText(mContext, R.string.mmdkErrorNoConnection, Toast.LENGTH_SHORT).show();
            getWechatUserInfo.error(t.getMessage());
        }
    }

    /**
     * Retrofit callback class
     */
    private class GetWxAccessTokenCallback implements Callback<GetWxAccessTokenResp> {
        private IGetWXUserInfo getWechatUserInfo;

        public GetWxAccessTokenCallback(IGetWXUserInfo getWechatUserInfo) {
            this.getWechatUserInfo = getWechatUserInfo;
        }

        @Override
        public void onResponse(Call<GetWxAccessTokenResp> call, Response<GetWxAccessTokenResp> response) {
            GetWxAccessTokenResp wxAccessTokenRes = response.body();
            // Same rule as the user-info callback: a missing body or a non-zero errcode stops the
            // chain at the error callback.
            if (wxAccessTokenRes == null || wxAccessTokenRes.errcode != 0L) {
                getWechatUserInfo.error(wxAccessTokenRes == null ? response.message() : wxAccessTokenRes.errmsg);
            } else {
                // Chains into the user-info request with the openid and access token just
                // returned, handing the new refresh token to the next callback.
                getUserInfo(wxAccessTokenRes.openid, wxAccessTokenRes.access_token, new GetWxUserInfoRespCallback(getWechatUserInfo, wxAccessTokenRes.refresh_token));
            }
        }

        @Override
        public void onFailure(Call<GetWxAccessTokenResp> call, Throwable t) {
            // A network failure on the first step ends the chain here with a toast and the error
            // callback; no user-info request is made.
            Toast.makeText(mContext, R.string.mmdkErrorNoConnection, Toast.LENGTH_SHORT).show();
            getWechatUserInfo.error(t.getMessage());
        }
    }

}

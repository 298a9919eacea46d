/*
 * Routes each social call by its SocialNetwork value. Every public method checks the network first
 * and forwards to WeiboManager or WechatManager, so callers never reach those managers directly.
 * This class keeps no state of its own beyond the injected context, the config and the two
 * managers; the tokens live in the managers. Results arrive through the handler or callback passed
 * in, except in sendInvite, which answers on the calling thread right after it starts the chosen
 * app. SocialLoginInfo and the nested handler interfaces are the data and callback types that
 * these calls use.
 */
package com.velvadex.android.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvadex.android.R;
import com.velvadex.android.auth.resp.GetWxAccessTokenResp;
import com.velvadex.android.auth.resp.RefreshWXAccessTokenResp;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ResponseCallback;
import com.velvadex.android.social.wechat.WechatManager;
import com.velvadex.android.social.weibo.WeiboManager;
import com.velvadex.android.social.weibo.WeiboUserInfo;

import java.io.File;
import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Callback;

/**
 * One entry point for the social networks: sign-in, tokens, sharing and invites. Weibo calls go to
 * WeiboManager and WeChat calls to WechatManager; CONTACTS invites go out by email or SMS. A call
 * for a network that does not support it does nothing (or answers false).
 */
@Singleton
public class SocialManager {

    /**
     * Application context; in this class it is used only to read the invite strings, so a
     * singleton holding it does not keep any activity alive.
     */
    private final Context context;
    private final AppConfig appConfig;
    private final WeiboManager weiboManager;
    private final WechatManager wechatManager;

    @Inject
    public SocialManager(@ForApplication Context context, AppConfig appConfig, WeiboManager weiboManager, WechatManager wechatManager) {
        this.context = context;
        this.appConfig = appConfig;
        this.weiboManager = weiboManager;
        this.wechatManager = wechatManager;
    }

    /**
     * Starts the WeChat sign-in; its result comes back through the WeChat SDK's callback.
     */
    public void login(SocialNetwork socialNetwork) {
        // Any other value, null included, returns without doing anything and without any callback.
        if (socialNetwork == SocialNetwork.WeChat) {
            wechatManager.login();
        }
    }

    public boolean isWechatExist() {
        return wechatManager.isWechatExist();
    }

    /**
     * Only Weibo keeps a token on the device; for other networks this is false.
     */
    public boolean socialAccessTokenValid(SocialNetwork socialNetwork) {
        if (socialNetwork == SocialNetwork.Weibo) {
            return weiboManager.accessTokenValid();
        }
        return false;
    }

    public void removeAccessToken(SocialNetwork socialNetwork) {
        // Other networks have no token stored here, so the call does nothing for them.
        if (socialNetwork == SocialNetwork.Weibo) {
            weiboManager.removeOauth2AccessToken();
        }
    }

    /**
     * Signs out of every network on sign-out of the app; the handler (may be null) hears onSuccess
     * once done.
     */
    public void removeAllTokens(SocialAchieveTokensHandler handler) {
        // Only the Weibo token is cleared. The handler then hears onSuccess at once, on this
        // thread, without waiting for any network reply.
        weiboManager.removeOauth2AccessToken();
        if (handler != null) {
            handler.onSuccess();
        }
    }

    /**
     * Starts the Weibo authorization from the given activity; the handler hears the result.
     */
    public void achieveWeiboAccessToken(SocialNetwork socialNetwork, Activity activity, SocialAchieveTokensHandler handler) {
        // For any other network the handler is never called, so a caller must not wait on it.
        if (socialNetwork == SocialNetwork.Weibo) {
            weiboManager.achieveAccessToken(activity, handler);
        }
    }

    /**
     * Fetches the signed-in Weibo user's profile with the stored token.
     */
    public void achieveSocialUserInfo(SocialNetwork socialNetwork, SocialAchieveUserInfoHandler handler) {
        // The same rule applies here: for non-Weibo networks the handler never hears back.
        if (socialNetwork == SocialNetwork.Weibo) {
            weiboManager.achieveWeiboUserInfo(handler);
        }
    }

    /**
     * Trades the code of a WeChat sign-in for its access token.
     */
    public void achieveAccessToken(SocialNetwork socialNetwork, String code, Callback<GetWxAccessTokenResp> callback) {
        // Only WeChat is handled. The Retrofit callback is passed straight through, so its own
        // onResponse or onFailure is what the caller hears.
        if (socialNetwork == SocialNetwork.WeChat) {
            wechatManager.getAccessToken(code, callback);
        }
    }

    /**
     * Renews a WeChat access token from the refresh token of an earlier sign-in.
     */
    public void refreshToken(SocialNetwork socialNetwork, String refreshToken, Callback<RefreshWXAccessTokenResp> callback) {
        if (socialNetwork == SocialNetwork.WeChat) {
            wechatManager.refreshToken(refreshToken, callback);
        }
    }

    /**
     * The WeChat user's profile from the code of a WeChat sign-in.
     */
    public void getWeChatInfo(String code, WechatManager.IGetWXUserInfo listener) {
        // This overload has no network check and always goes to WechatManager.
        wechatManager.getSocialInfo(code, listener);
    }

    /**
     * The WeChat user's profile from tokens already obtained; the refresh token is kept in the
     * login info as its access token.
     */
    public void getWeChatInfo(String refreshToken, String accessToken, String openid, WechatManager.IGetWXUserInfo listener) {
        wechatManager.getSocialInfo(refreshToken, accessToken, openid, listener);
    }

    /**
     * Posts the text with the picture in the file (text only when the file is missing) to Weibo
     * with the stored token, without any screen.
     */
    public void oneKeyShare(SocialNetwork socialNetwork, String text, File image) {
        if (socialNetwork == SocialNetwork.Weibo) {
            // A null image and a path with no file behind it both become null, so the manager
            // never receives a missing file. The existence check runs once, here; a file deleted
            // after this check is not caught by it.
            weiboManager.uploadAsync(text, image != null && image.exists() ? image : null);
        }
    }

    /**
     * Shares a link card (title, message and thumbnail) to WeChat (chat or moments) or Weibo.
     */
    public void shareWebMessage(Activity activity, SocialNetwork socialNetwork, String url, String message, String title, Bitmap thumb) {
        // A switch on a null enum throws NullPointerException, so callers must pass a value. NONE
        // and CONTACTS fall to the default branch, and nothing is shared.
        switch (socialNetwork) {
            case Weibo:
                weiboManager.shareLinkCardNoImage(activity, url, thumb, title, message, message);
                break;
            case WeChat:
            case WeChatFriend:
            case WeChatFriendCircle:
                // The three WeChat values share one call. The network value is forwarded
                // unchanged, so the choice between chat and moments is made inside WechatManager.
                wechatManager.shareWebLink(socialNetwork, url, thumb, title, message);
                break;
            default:
                break;
        }
    }

    /**
     * Invites friends with a link to the app on WeChat or Weibo.
     */
    public void inviteFriend(Activity activity, SocialNetwork socialNetwork, String description, String title, String link, Bitmap thumb) {
        // Takes the same path as shareWebMessage, with the link as the url and the description as
        // the message. A CONTACTS invite therefore does nothing here and needs sendInvite instead.
        shareWebMessage(activity, socialNetwork, link, description, title, thumb);
    }

    /**
     * Invites a contact by email (email true) or by SMS, through the apps installed for them,
     * with the app's invite text and link. The handler hears onFailure when no such app exists.
     */
    public void sendInvite(Activity activity, SocialNetwork socialNetwork, boolean email, SocialInviteResponseHandler handler) {
        // Only CONTACTS invites are handled; any other network returns without calling the
        // handler.
        if (socialNetwork != SocialNetwork.CONTACTS) {
            return;
        }
        String appName = appConfig.getAppName();
        // The invite text is the formatted string resource, then a space, then the brand short
        // URL. It is built once and used as the body for both email and SMS.
        String message = context.getString(R.string.friendInviteSocialMessages, appName) + " " + appConfig.getBrandShortUrl();

        Intent intent;
        if (email) {
            // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps and fills in
            // no recipient, so the user picks one.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.friendInviteEmailSubject, appName));
            intent.putExtra(Intent.EXTRA_TEXT, message);
        } else {
            // smsto: without a number opens a messaging app with an empty recipient; the text goes
            // in the sms_body extra, which SMS apps read.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", message);
        }

        try {
            // onSuccess runs right after startActivity returns, so it means an app was opened, not
            // that the invite was sent.
            activity.startActivity(intent);
            if (handler != null) {
                handler.onSuccess();
            }
        } catch (ActivityNotFoundException e) {
            // This is thrown when no installed app handles the intent. The error is logged and
            // then reported with the exception's message, which may be null.
            MmfLogger.warn("SocialManager no app to send the invite with.", e);
            if (handler != null) {
                handler.onFailure(e.getMessage());
            }
        }
    }

    /**
     * Who signed in with a social network: filled from the network's profile and handed to the
     * login and sign-up screens (in arguments, so it is Parcelable, and in saved models, so it is
     * Serializable). email stays null for WeChat, which does not give one.
     */
    public static class SocialLoginInfo implements Serializable, Parcelable {
        /**
         * The fields are written to the Parcel and read back in this same order. A new field must
         * be added at the same position in both writeToParcel and the Parcel constructor.
         */
        private SocialNetwork socialNetwork;
        private String uid;
        private String name;
        private String gender;
        private String email;
        private String accessToken;

        public SocialLoginInfo() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote; if the orders differ, every later string
         * lands in the wrong field.
         */
        private SocialLoginInfo(Parcel in) {
            // The enum is carried as a Serializable object, not by its name or ordinal.
            socialNetwork = (SocialNetwork) in.readSerializable();
            uid = in.readString();
            name = in.readString();
            gender = in.readString();
            email = in.readString();
            accessToken = in.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(socialNetwork);
            dest.writeString(uid);
            dest.writeString(name);
            dest.writeString(gender);
            dest.writeString(email);
            dest.writeString(accessToken);
        }

        /**
         * Required by Parcelable: Android calls createFromParcel to rebuild an info from a Parcel,
         * and newArray to create arrays of them.
         */
        public static final Parcelable.Creator<SocialLoginInfo> CREATOR = new Parcelable.Creator<SocialLoginInfo>() {
            @Override
            public SocialLoginInfo createFromParcel(Parcel source) {
                return new SocialLoginInfo(source);
            }

            @Override
            public SocialLoginInfo[] newArray(int size) {
                return new SocialLoginInfo[size];
            }
        };

        public SocialNetwork getSocialNetwork() {
            return socialNetwork;
        }

        public void setSocialNetwork(SocialNetwork socialNetwork) {
            this.socialNetwork = socialNetwork;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * "male" or "female".
         */
        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getEmail() {
            return email;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }
    }

    /**
     * Result of a sign-in that gets a network's token.
     */
    public interface SocialAchieveTokensHandler {
        void onSuccess();

        void onCancel();

        void onFailed();
    }

    /**
     * Result of a Weibo profile lookup.
     */
    public interface SocialAchieveUserInfoHandler {
        void onSuccess(WeiboUserInfo user);

        void onFailed();
    }

    /**
     * Result of an invite.
     */
    public interface SocialInviteResponseHandler {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * Result of sharing a workout through the server: true on success, or the error status.
     */
    public interface ShareWorkoutCallback extends ResponseCallback<Boolean> {
    }
}

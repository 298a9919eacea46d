/*
 * Exercises SocialManager built over a real AppConfig, WeiboManager and WechatManager on the
 * Robolectric application. Token validity is driven by writing Oauth2AccessToken values through
 * AccessTokenKeeper, which SocialManager then reads, so the stored token is state shared by the
 * keeper and the manager across the asserts. Invites to CONTACTS are checked by the Intent the
 * manager starts on the activity and by how often it calls onSuccess on the handler.
 */
package com.velvadex.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.velvadex.android.R;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.social.wechat.WechatManager;
import com.velvadex.android.social.weibo.AccessTokenKeeper;
import com.velvadex.android.social.weibo.WeiboManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * SocialManager's Weibo sign-in state (a stored, unexpired token until it is removed) and its
 * contact invites by email and SMS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialManagerTest {

    private Context context;
    private AppConfig appConfig;
    private SocialManager socialManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        appConfig = new AppConfig(context);
        socialManager = new SocialManager(context, appConfig, new WeiboManager(context), new WechatManager(context));
    }

    @Test
    public void weiboTokenIsValidUntilItExpiresOrIsRemoved() {
        // Nothing is stored yet, so Weibo starts out not valid.
        assertFalse(socialManager.socialAccessTokenValid(SocialNetwork.Weibo));

        // An expiry one hour (3600000 ms) ahead, so the stored token has not expired.
        AccessTokenKeeper.writeAccessToken(context, token(System.currentTimeMillis() + 3600000L));
        assertTrue(socialManager.socialAccessTokenValid(SocialNetwork.Weibo));
        // Only Weibo keeps a token on the device.
        assertFalse(socialManager.socialAccessTokenValid(SocialNetwork.WeChat));

        // removeAccessToken clears the stored token, so validity goes back to false.
        socialManager.removeAccessToken(SocialNetwork.Weibo);
        assertFalse(socialManager.socialAccessTokenValid(SocialNetwork.Weibo));

        // An expiry one second in the past: a token that is present but expired must still count
        // as invalid.
        AccessTokenKeeper.writeAccessToken(context, token(System.currentTimeMillis() - 1000L));
        assertFalse(socialManager.socialAccessTokenValid(SocialNetwork.Weibo));
    }

    @Test
    public void contactInvitesGoOutByEmailOrSms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingInviteHandler handler = new RecordingInviteHandler();
        // The expected body is the invite message formatted with the app name, one space, then the
        // brand short URL; the email and the SMS must both carry exactly this text.
        String message = context.getString(R.string.friendInviteSocialMessages, appConfig.getAppName())
                + " " + appConfig.getBrandShortUrl();

        // The boolean picks the channel: true sends by email, false by SMS.
        socialManager.sendInvite(activity, SocialNetwork.CONTACTS, true, handler);
        // getNextStartedActivity takes the intent off the queue, so the next call returns the SMS
        // intent, not this one again.
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals(context.getString(R.string.friendInviteEmailSubject, appConfig.getAppName()),
                email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(message, email.getStringExtra(Intent.EXTRA_TEXT));

        socialManager.sendInvite(activity, SocialNetwork.CONTACTS, false, handler);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto", sms.getData().getScheme());
        // SMS apps read the body from the sms_body extra rather than EXTRA_TEXT.
        assertEquals(message, sms.getStringExtra("sms_body"));

        // Each send reports success once, so two sends give 2.
        assertEquals(2, handler.successes);
    }

    /**
     * Builds a token with a fixed uid and token string; only the expiry differs between uses.
     */
    private static Oauth2AccessToken token(long expiresTime) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid("42");
        token.setToken("token");
        token.setExpiresTime(expiresTime);
        return token;
    }

    /**
     * Counts successes only; failures are ignored, so a failed send shows up as a lower count.
     */
    private static class RecordingInviteHandler implements SocialManager.SocialInviteResponseHandler {
        int successes;

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onFailure(String message) {
        }
    }
}

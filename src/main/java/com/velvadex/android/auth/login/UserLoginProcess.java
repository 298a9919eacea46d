/*
 * Signs a user in with email and password, or with WeChat tokens, then finishes the login through
 * `postAuthProcess`. If the signed-in identity account has no MMF-domain link, the result is a
 * success that carries a user converted from that account for reconciliation. Otherwise the self
 * cache is refreshed, and a failure there logs the user out and yields a failed result. After
 * that, follow-up processes run in order and a startup sync is posted. Fields are filled by the
 * inject adapter before any `process` call.
 */
package com.velvadex.android.auth.login;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.auth.UacfVerticalAccountInfoConverter;
import com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.sync.engine.ForegroundSyncEngineCallback;
import com.velvadex.android.sync.engine.MmfEnqueueSyncEvent;
import com.velvadex.android.sync.engine.MmfSyncGroup;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.model.UacfAccountLink;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfUserAccountDomain;

import javax.inject.Inject;
import javax.inject.Provider;

public class UserLoginProcess {
    private static final String TAG = "UserLoginProcess";

    /**
     * These package-private fields are assigned by
     * `UserLoginProcess$$InjectAdapter.injectMembers`. They stay null on an instance built with
     * `new` outside injection.
     */
    @ForApplication               @Inject Context                                 context;
                                  @Inject AuthenticationManager                   authManager;
                                  @Inject AppConfig                               appConfig;
                                  @Inject UacfIdentitySdk                         uacfIdentitySdk;
                                  @Inject AnalyticsManager                        analyticsManager;
                                  @Inject EventBus                                eventBus;
    
                                  /**
                                   * Each provider is asked for a process only at the step that
                                   * runs it, inside `postAuthProcess`.
                                   */
                                  @Inject Provider<UpdateUserCacheProcess>        updateUserCacheProcessProvider;
                                  @Inject Provider<CheckRecoveryProcess>          checkRecoveryProcessProvider;
                                  @Inject Provider<ClearUserSettingsProcess>      clearUserSettingsProcessProvider;
                                  @Inject Provider<UpdateUserAnalyticsProcess>    updateUserAnalyticsProcessProvider;
                                  @Inject Provider<CheckPremiumStatusProcess>     checkPremiumStatusProcessProvider;
                                  @Inject Provider<ForegroundSyncEngineCallback> syncEngineCallbackProvider;


    /**
     * Any `UaException` from the connectivity check or the login call is logged and returned as a
     * failed result. A successful login continues into `postAuthProcess`.
     */
    public UserLoginResult process(String email, String password) {
        try {
            Precondition.isConnected(context);
            MmfLogger.info("UserLoginProcess logging in user with email and password.");
            authManager.login(email, password);
        } catch (UaException e) {
            MmfLogger.error("UserLoginProcess failed to login with email and password.", e);
            return new UserLoginResult(false, e);
        }
        return postAuthProcess();
    }

    /**
     * A null network is rejected before the connectivity check. The `IllegalArgumentException`
     * reaches the caller instead of a result.
     */
    public UserLoginResult process(SocialManager.SocialLoginInfo socialLogin) {
        if (socialLogin.getSocialNetwork() == null) {
            throw new IllegalArgumentException("SocialNetwork must not be NULL!");
        }

        try {
            Precondition.isConnected(context);
            MmfLogger.info("UserLoginProcess logging in user with social network tokens. " +  socialLogin.getSocialNetwork());
            // WeChat is the only accepted network. Any other value throws
            // `UnsupportedOperationException`, which is not caught by the `UaException` handler
            // and propagates to the caller.
            if (socialLogin.getSocialNetwork() == SocialNetwork.WeChat) {
                authManager.loginWithWeChat(appConfig.getWeChatAppId(), socialLogin.getUid(), socialLogin.getAccessToken());
            } else {
                throw new UnsupportedOperationException("Unsupported SocialNetwork. " + socialLogin.getSocialNetwork());
            }

        } catch (UaException e) {
            MmfLogger.error("UserLoginProcess failed to login with social network tokens. " + socialLogin.getSocialNetwork(), e);
            return new UserLoginResult(false, e);
        }
        return postAuthProcess();
    }

    /**
     * Returns one of three outcomes: success with a reconcile user when no MMF link exists,
     * failure with the exception when the cache refresh fails, or plain success.
     */
    private UserLoginResult postAuthProcess() {
        // With no MMF link the method returns early. None of the cache, analytics, settings,
        // premium, recovery or sync steps run, and the caller is left to create the missing user.
        if (!hasPanamaUser()) {
            MmfLogger.info("UserLoginProcess auth is missing panama user. panama user must be created.");
            User reconcileUser = UacfVerticalAccountInfoConverter.toUasdkUser(getIdmUser());
            return new UserLoginResult(true, reconcileUser);
        }

        User self;
        // update the user's self cache
        try {
            // The cache refresh is the one required step, since its `User` is needed later by
            // `updateUserAnalyticsProcess`.
            self = updateUserCacheProcessProvider.get().process();
            MmfLogger.info("UserLoginProcess user self cache updated. "
                    + " id=" + self.getId()
                    + " userName=" + self.getUsername()
                    + " email=" + self.getEmail());
        } catch (UaException e) {
            MmfLogger.error("UserLoginProcess failed to update user self cache.", e);
            // The identity session is ended so that a failed result does not leave the user signed
            // in.
            abortLogin();
            return new UserLoginResult(false, e);
        }

        // The steps run in order, and the first exception skips the rest, including the sync post.
        // For example, if the premium check throws, the analytics update, the recovery check and
        // the sync event are skipped, yet the method still returns success.
        try {
            // update analytics data
            analyticsManager.updateTrackingInfo();
            clearUserSettingsProcessProvider.get().process();
            checkPremiumStatusProcessProvider.get().process();
            updateUserAnalyticsProcessProvider.get().process(self);
            checkRecoveryProcessProvider.get().process();

            // kick off syncing
            eventBus.postAsync(new MmfEnqueueSyncEvent(syncEngineCallbackProvider.get(), MmfSyncGroup.Startup));
        } catch (Exception e) {
            MmfLogger.error("UserLoginProcess failed to update post login systems", e);
        }

        return new UserLoginResult(true);
    }
    
    private boolean hasPanamaUser() {
        // Returns true on the first link whose domain is MMF. An account with an empty link list
        // yields false.
        UacfVerticalAccountInfo verticalAccountInfo = uacfIdentitySdk.getCurrentUserAccount();
        for(UacfAccountLink accountLink : verticalAccountInfo.getAccountLinks()) {
            if (accountLink.getDomain() == UacfUserAccountDomain.MMF) {
                return true;
            }
        }
        return false;
    }

    /**
     * A logout failure is only logged. The caller still receives the failed result built after
     * this call.
     */
    private void abortLogin() {
        try {
            uacfIdentitySdk.logout();
        } catch (UacfApiException e) {
            MmfLogger.error("UserLoginProcess unable to abort login." , e);
        }
    }


    /**
     * Reads the current identity account a second time, the same call used by `hasPanamaUser`.
     */
    private UacfVerticalAccountInfo getIdmUser() {
        return uacfIdentitySdk.getCurrentUserAccount();
    }
}

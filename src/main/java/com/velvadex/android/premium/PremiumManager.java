/*
 * Keeps per-user premium and ad-free flags in private shared preferences, with the user id
 * appended to a key prefix, for example "premium_" plus the id. Only onServerStatus writes them.
 * The readers look up the current user's id through UserManager and answer false when there is no
 * user. init and forcePremiumPurchasedLocal both run CheckPremiumStatusProcess in an ExecutorTask,
 * and its answer is stored through onServerStatus. onServerStatus compares the old and new flags
 * and posts a change event only for the signed-in user.
 */
package com.velvadex.android.premium;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Premium (and ad-free) status of the signed-in user. The status is only ever what the server last
 * reported for that user (CheckPremiumStatusProcess hands it in), kept per user id so another
 * account on the device does not inherit it. Nothing on the device grants it: a signed-out user, or
 * one the server has not confirmed, is not premium and sees ads.
 */
@Singleton
public class PremiumManager {
    /**
     * One file is shared by all users; the per-user part lives in the key suffix.
     */
    private static final String PREF_NAME = "premiumManager";
    private static final String PREF_PREMIUM = "premium_";
    private static final String PREF_AD_FREE = "adFree_";

    private final Context context;
    private final EventBus eventBus;
    private final UserManager userManager;
    private final Provider<CheckPremiumStatusProcess> checkPremiumStatusProcessProvider;

    @Inject
    public PremiumManager(@ForApplication Context context, EventBus eventBus, UserManager userManager,
                          Provider<CheckPremiumStatusProcess> checkPremiumStatusProcessProvider) {
        this.context = context;
        this.eventBus = eventBus;
        this.userManager = userManager;
        this.checkPremiumStatusProcessProvider = checkPremiumStatusProcessProvider;
    }

    /**
     * Called when the app starts: asks the server again when a user is signed in.
     */
    public void init() {
        if (userManager.hasCurrentUser()) {
            refreshFromServer();
        }
    }

    public boolean isPremiumFeatureEnabled() {
        String userId = getCurrentUserId();
        // The default false means a user with no stored answer is not premium.
        return userId != null && getPreferences().getBoolean(PREF_PREMIUM + userId, false);
    }

    public boolean isAdFreeUser() {
        String userId = getCurrentUserId();
        return userId != null && getPreferences().getBoolean(PREF_AD_FREE + userId, false);
    }

    public boolean showAds() {
        // Ads show only when both flags are false; either flag alone hides them.
        return !isPremiumFeatureEnabled() && !isAdFreeUser();
    }

    /**
     * Called after something the server may reward with premium (e.g. registering a connected
     * shoe). It grants nothing itself: it asks the server for the user's status again, in the
     * background, and the answer takes effect as usual.
     */
    public void forcePremiumPurchasedLocal() {
        refreshFromServer();
    }

    /**
     * Stores what the server reported for the given user and posts PremiumStatusChangedEvent when
     * the signed-in user's status changed.
     */
    public void onServerStatus(String userId, boolean premium, boolean adFree) {
        // Without a user id there is no key to store under, so the report is dropped.
        if (userId == null) {
            return;
        }
        // The old values are read before writing so the check below can compare them with the new
        // ones.
        boolean wasPremium = getPreferences().getBoolean(PREF_PREMIUM + userId, false);
        boolean wasAdFree = getPreferences().getBoolean(PREF_AD_FREE + userId, false);
        getPreferences().edit()
                .putBoolean(PREF_PREMIUM + userId, premium)
                .putBoolean(PREF_AD_FREE + userId, adFree)
                .apply();
        // Example: stored premium is false and the server reports true for the signed-in user, so
        // an event with true is posted. The same report for another user is saved but posts
        // nothing. The event carries only the premium flag, even when only ad-free changed.
        if ((wasPremium != premium || wasAdFree != adFree) && userId.equals(getCurrentUserId())) {
            eventBus.postAsync(new PremiumStatusChangedEvent(premium));
        }
    }

    private void refreshFromServer() {
        new ExecutorTask<Void, Void, Void>() {
            @Override
            protected Void onExecute(Void... params) {
                // Any exception from the check is logged and dropped, which leaves the stored
                // flags unchanged.
                try {
                    checkPremiumStatusProcessProvider.get().process();
                } catch (Exception e) {
                    MmfLogger.warn("PremiumManager failed to refresh premium status", e);
                }
                return null;
            }
        }.execute();
    }

    private String getCurrentUserId() {
        // Both a current user and a non-null ref are required; otherwise the result is null, which
        // every reader treats as not premium.
        if (!userManager.hasCurrentUser() || userManager.getCurrentUserRef() == null) {
            return null;
        }
        return userManager.getCurrentUserRef().getId();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}

/*
 * Singleton holding challenge rules; isMobileEnabled is its only check.
 */
package com.velvadex.android.challenge;

import com.ua.zenvenix.internal.brandchallenge.BrandChallenge;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Rules about brand challenges shared by the challenge screens.
 */
@Singleton
public class ChallengeHelper {

    @Inject
    public ChallengeHelper() {
    }

    /**
     * A challenge can be shown and joined in the app only when the server marks it as a mobile
     * challenge; a missing flag counts as not mobile.
     */
    public boolean isMobileEnabled(BrandChallenge challenge) {
        // Boolean.TRUE.equals avoids unboxing, so a null isMobile() gives false instead of
        // throwing NullPointerException.
        return challenge != null && Boolean.TRUE.equals(challenge.isMobile());
    }
}

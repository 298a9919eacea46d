/*
 * Immutable event that carries only the new premium flag. When only the ad-free status changed, it
 * arrives with the premium value unchanged.
 */
package com.velvadex.android.premium;

/**
 * Posted when the premium or ad-free status the server reports for the user changed.
 */
public class PremiumStatusChangedEvent {
    private final boolean premium;

    public PremiumStatusChangedEvent(boolean premium) {
        this.premium = premium;
    }

    public boolean isPremium() {
        return premium;
    }
}

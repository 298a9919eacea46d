/*
 * Lists four ad placements, each paired with the lowercase string that getPosition() returns.
 */
package com.velvadex.android.ads;

public enum AdPosition {
    EMBEDDED("embedded"), TOP("top"), BOTTOM("bottom"), INTERSTITIAL("interstitial");

    private final String position;

    AdPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}

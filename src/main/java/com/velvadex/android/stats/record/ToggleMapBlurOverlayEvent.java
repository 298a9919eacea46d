/*
 * An immutable event: showBlurOverlay() returns the flag given to the constructor, which is true
 * to show the overlay.
 */
package com.velvadex.android.stats.record;

/**
 * Shows or hides the blur overlay on the record map.
 */
public class ToggleMapBlurOverlayEvent {

    private final boolean mShowBlurOverlay;

    public ToggleMapBlurOverlayEvent(boolean showBlurOverlay) {
        mShowBlurOverlay = showBlurOverlay;
    }

    public boolean showBlurOverlay() {
        return mShowBlurOverlay;
    }
}

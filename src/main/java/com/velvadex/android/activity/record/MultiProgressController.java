/*
 * Counts a screen's running loads as a set of string keys and drives the host toolbar's spinner
 * from the set's transitions: empty to non-empty shows it, and non-empty to empty hides it. The
 * spinner changes only on those transitions, so overlapping loads do not make it flicker.
 */
package com.velvadex.android.activity.record;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.BaseActivity;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Keeps the host's toolbar loading spinner up while any of a screen's loads is running. Each load
 * is named by a key: the spinner shows at the first beginProgress and goes at the endProgress of
 * the last key still running. Every screen gets its own controller.
 */
public class MultiProgressController {

    /**
     * A set, not a counter: beginning "a" twice and ending "a" once hides the spinner, while
     * beginning "a" and "b" keeps it shown until both have ended.
     */
    private final Set<String> activeKeys = new HashSet<>();

    @Inject
    BaseActivity activity;

    @Inject
    public MultiProgressController() {
    }

    public void beginProgress(String key) {
        // Read before the add, so only the first key of a busy period shows the spinner.
        boolean wasIdle = activeKeys.isEmpty();
        activeKeys.add(key);
        if (wasIdle) {
            showProgress(true);
        }
    }

    /**
     * Ending a key that was not begun changes nothing.
     */
    public void endProgress(String key) {
        // The spinner hides only when this call removed a key and that left the set empty.
        if (activeKeys.remove(key) && activeKeys.isEmpty()) {
            showProgress(false);
        }
    }

    /**
     * Ends every running key, e.g. when the screen stops.
     */
    public void clearProgress() {
        // Clearing an already empty set skips the call, so the spinner is not told to hide twice.
        if (!activeKeys.isEmpty()) {
            activeKeys.clear();
            showProgress(false);
        }
    }

    private void showProgress(boolean show) {
        // When the injected activity is not a HostActivity, keys are still tracked but no spinner
        // is shown.
        if (activity instanceof HostActivity) {
            ((HostActivity) activity).showToolbarLoadingSpinner(show);
        }
    }
}

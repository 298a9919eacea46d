/*
 * Callback interface whose single method is called when the record screen's route is cleared.
 */
package com.velvadex.android.activity.record;

/**
 * Told when the record screen's route is cleared, so that the route passed in the screen's
 * arguments is not loaded again.
 */
public interface ClearRouteArgsListener {
    void onClear();
}

/*
 * Defines the fragment callbacks a helper implements to follow a screen's lifecycle; every method
 * must be implemented, even where the helper has nothing to do.
 */
package com.velvadex.android.activity.core;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the lifecycle callbacks of the fragment it is added to (see
 * {@link com.velvadex.android.config.IBaseFragment#addLifecycleListener}), so that helpers can follow
 * a screen's lifecycle without the screen forwarding each callback.
 */
public interface FragmentLifecycleListener {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    /**
     * Helpers write their own values into outState here; the same bundle comes back in onCreate
     * after the fragment is recreated.
     */
    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

/*
 * Declares the contract for the app's fragments. It has Safe-suffixed versions of the fragment
 * lifecycle, options menu, saved-state and activity-result callbacks. It also has hooks for back
 * presses, hiding and showing, the authentication requirement, an analytics key and dependency
 * injection. Lifecycle listeners can be added and removed, and there is access to the hosting
 * HostActivity.
 */
package com.velvadex.android.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.activity.core.FragmentLifecycleListener;
import com.velvadex.android.activity.core.HostActivity;

public interface IBaseFragment {
    void onCreateSafe(Bundle savedInstanceState);

    View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onViewCreatedSafe(View view, Bundle savedInstanceState);

    void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater);

    boolean onOptionsItemSelectedSafe(MenuItem item);

    void onPrepareOptionsMenuSafe(Menu menu);

    void onStartSafe();

    void onResumeSafe();

    void onPauseSafe();

    void onStopSafe();

    void onDestroySafe();

    void onSaveInstanceStateSafe(Bundle outState);

    void onActivityResultSafe(int requestCode, int resultCode, Intent data);

    /**
     * The only callback-related method here without the Safe suffix; its results arrive through
     * onActivityResultSafe with the same requestCode.
     */
    void startActivityForResult(Intent intent, int requestCode);

    boolean onBackPressed();

    void runOnUiThreadSafe(Runnable action);

    boolean isAuthRequired();

    void registerRequestCode(int requestCode, int resultCode);

    void hide();

    void show();

    String getAnalyticsKey();

    HostActivity getHostActivity();

    void inject(Object o);

    /**
     * Removal goes through removeLifecycleListener with the same listener instance.
     */
    void addLifecycleListener(FragmentLifecycleListener l);

    void removeLifecycleListener(FragmentLifecycleListener l);
}

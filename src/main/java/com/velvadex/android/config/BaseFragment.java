/*
 * Gives every screen fragment the same setup and safety net. onAttach injects it from a fragment
 * graph built on the host activity's graph. Each Android callback then calls super, an optional
 * *Base step, the subclass's *Safe hook and finally any registered FragmentLifecycleListener;
 * creation callbacks call super first and teardown callbacks call it last. Fragments nested inside
 * another BaseFragment start activities and get their results through the parent, using a saved
 * table of request codes. Small helpers reach the activity for results, menus, status bar and
 * UI-thread work.
 */
package com.velvadex.android.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.FragmentLifecycleListener;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.notifications.BellIconManager;
import com.velvadex.android.activity.record.MultiProgressController;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;

import dagger.ObjectGraph;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base of every screen fragment: lifecycle methods are final and delegate to *Safe hooks whose
 * exceptions are logged, shown as an error toast and mark the fragment failed instead of crashing.
 * HostActivity asks it how to host the screen (drawer, nested scroll, status bar, login flow).
 */
public abstract class BaseFragment extends Fragment implements IBaseFragment {

    /**
     * Bundle key for the request-code table; onSaveInstanceState writes it and
     * onCreateRequestCodes removes it again after restoring.
     */
    private static final String EXTRA_REQUEST_CODES = "baseFragmentRequestCodes";
    /**
     * All seven are filled by fragmentGraph.inject(this) in onAttach, so they are null before
     * attach and set in every hook after it.
     */
    @Inject @ForApplication protected Context appContext;
    @Inject protected AnalyticsManager analytics;
    @Inject protected AppConfig appConfig;
    @Inject protected EventBus eventBus;
    @Inject protected LayoutInflater layoutInflater;
    @Inject protected MultiProgressController progressController;
    @Inject protected BellIconManager bellIconManager;

    /**
     * Built anew on every onAttach from the current activity's graph; inject(Object) uses it for
     * objects the subclass creates.
     */
    private ObjectGraph fragmentGraph;
    /**
     * Created by the first addLifecycleListener; null means no listeners. Listeners are notified
     * in the order they were added.
     */
    private List<FragmentLifecycleListener> lifecycleListeners;
    /**
     * Maps a request code to the index of the child fragment that started it, so results can be
     * routed back; saved and restored across recreation.
     */
    private final ParcelableSparseIntArray requestCodes = new ParcelableSparseIntArray();
    /**
     * Set by either exception handler and never cleared once set.
     */
    private boolean failed = false;

    public boolean isAuthRequired() {
        return true;
    }

    /**
     * Screens that show the notifications bell in their menu return true.
     */
    protected boolean showNotificationsMenuIcon() {
        return false;
    }

    /**
     * Whether the host shows the shoe connection bar above this screen; the sign-in and sign-up
     * screens return false.
     */
    public boolean isShoeConnectionStateGradientBarRequired() {
        return true;
    }

    /**
     * True for the screens of the sign-in and sign-up flow; back from them leaves the app instead
     * of opening the home screen.
     */
    public boolean isLoginFlowFragment() {
        return false;
    }

    /**
     * False hosts the screen full size in the root frame, without toolbar and drawer.
     */
    public boolean hasNavigationDrawer() {
        return true;
    }

    /**
     * True hosts the screen in the nested scroll container under a collapsing toolbar.
     */
    public boolean needsNestedScroll() {
        return false;
    }

    /**
     * True hides the toolbar, so the screen draws under the status bar itself.
     */
    public boolean hasDeepStatusBar() {
        return false;
    }


    /**
     * Passed to analytics.trackView on every onStart.
     */
    public abstract String getAnalyticsKey();

    //region Lifecycle
    @Override
    public void onAttach(Activity activity) {
        Injector injector = (Injector) activity;
        ObjectGraph activityGraph = injector.getObjectGraph();
        // Fragment graph extends the activity graph, so the host activity must implement Injector;
        // injection happens before super.onAttach and before any hook.
        fragmentGraph = activityGraph.plus(injector.getModuleConfig().getFragmentModules(this));
        fragmentGraph.inject(this);
        super.onAttach(activity);
        // Unlike the other callbacks, onAttach is not final, and the injection above sits outside
        // the try, so a missing binding or an activity that is not an Injector throws here instead
        // of being reported.
        try {
            onAttachSafe(activity);
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
    }

    /**
     * Runs after injection, so the injected fields are already set.
     */
    public void onAttachSafe(Activity activity) {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In every wrapper, a throw stops the remaining steps of the same try: here a failing
        // onCreateSafe means listeners never get onCreate.
        try {
            // Request codes are restored before onCreateSafe so subclasses see the saved routing
            // table.
            onCreateRequestCodes(savedInstanceState);
            onCreateSafe(savedInstanceState);
            // Listeners go last, so a listener added inside onCreateSafe still receives onCreate.
            onCreateListeners(savedInstanceState);
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
    }

    public void onCreateSafe(Bundle savedInstanceState) {}

    private void onCreateListeners(Bundle savedInstanceState) {
        if (lifecycleListeners != null) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
                listener.onCreate(savedInstanceState);
            }
        }
    }

    private void onCreateRequestCodes(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ParcelableSparseIntArray extra = savedInstanceState.getParcelable(EXTRA_REQUEST_CODES);
            // The key is removed afterwards so subclasses and listeners do not see this internal
            // entry.
            requestCodes.appendAll(extra);
            savedInstanceState.remove(EXTRA_REQUEST_CODES);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Any exception, including one from inflating the layout, falls through to the failure
            // view below.
            return onCreateViewSafe(inflater, container, savedInstanceState);
        } catch (Exception ex) {
            return handleExceptionCreateView(ex, inflater, container);
        }
    }

    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's default returns null, so a subclass that does not override this shows no
        // view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private View handleExceptionCreateView(Exception ex, LayoutInflater inflater, ViewGroup container) {
        MmfLogger.error("Exception in Fragment onCreateView.", ex);

        // A layout error still yields a view, so the fragment shows the failure layout instead of
        // crashing the activity.
        failed = true;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.failed_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            onViewCreatedSafe(view, savedInstanceState);
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
        // Hook runs before super here, unlike the create and start callbacks, which call super
        // first.
        super.onViewCreated(view, savedInstanceState);
    }

    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {}

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Runs after super, once the activity's own onCreate has completed.
            onActivityCreatedSafe(savedInstanceState);
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
    }

    public void onActivityCreatedSafe(Bundle savedInstanceState) {}

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // onStartBase tracks the analytics view; a subclass overriding it without calling
            // super drops that tracking.
            onStartBase();
            onStartSafe();
            onStartListeners();
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
    }

    public void onStartBase() {
        analytics.trackView(getAnalyticsKey());
    }

    public void onStartSafe() {}

    private void onStartListeners() {
        if (lifecycleListeners != null) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
                listener.onStart();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The subclass hook runs before listeners, the same order as onStart.
            onResumeSafe();
            onResumeListeners();
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
    }

    public void onResumeSafe() {}

    private void onResumeListeners() {
        if (lifecycleListeners != null) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
                listener.onResume();
            }
        }
    }

    @Override
    public final void onPause() {
        // Teardown hooks run before super so subclasses act while the fragment is still fully set
        // up.
        try {
            onPauseSafe();
            onPauseListeners();
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
        // super runs even when a hook threw, so the fragment still pauses; the other teardown
        // callbacks follow the same pattern.
        super.onPause();
    }

    public void onPauseSafe() { }

    private void onPauseListeners() {
        if (lifecycleListeners != null) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
                listener.onPause();
            }
        }
    }

    @Override
    public final void onStop() {
        try {
            // onStopBase runs first; if it throws, onStopSafe and the listeners are skipped for
            // this stop.
            onStopBase();
            onStopSafe();
            onStopListeners();
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
        super.onStop();
    }

    public void onStopBase() {
        // Clears the shared progress controller on every stop.
        progressController.clearProgress();
        // The bell registers on the bus when the menu is built; a stopped screen stops listening.
        bellIconManager.unregister();
    }

    public void onStopSafe() {}

    private void onStopListeners() {
        if (lifecycleListeners != null) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
                listener.onStop();
            }
        }
    }

    @Override
    public final void onDetach() {
        try {
            // Detach has no listener step, so listeners hear nothing after the onDestroy round.
            onDetachSafe();
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
        super.onDetach();
    }

    public void onDetachSafe() {}

    @Override
    public final void onDestroy() {
        try {
            onDestroySafe();
            onDestroyListeners();
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
        super.onDestroy();
    }

    public void onDestroySafe() {}

    private void onDestroyListeners() {
        if (lifecycleListeners != null) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
                // Listeners receive onStop again on destroy; FragmentLifecycleListener has no
                // destroy callback used here.
                listener.onStop();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        try {
            // The table is saved before the subclass hook, under the key that onCreateRequestCodes
            // reads back.
            onSaveInstanceStateRequestCodes(outState);
            onSaveInstanceStateSafe(outState);
            onSaveInstanceStateListeners(outState);
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
        super.onSaveInstanceState(outState);
    }

    public void onSaveInstanceStateSafe(Bundle outState) {}

    private void onSaveInstanceStateListeners(Bundle outState) {
        if (lifecycleListeners != null) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
                listener.onSaveInstanceState(outState);
            }
        }
    }

    private void onSaveInstanceStateRequestCodes(Bundle outState) {
        outState.putParcelable(EXTRA_REQUEST_CODES, requestCodes);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            onPrepareOptionsMenuSafe(menu);
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
    }

    @Override
    public void onPrepareOptionsMenuSafe(Menu menu) {
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        try {
            onCreateOptionsMenuSafe(menu, inflater);
            // The bell is added after the subclass's own items, and skipped when
            // onCreateOptionsMenuSafe throws.
            if (showNotificationsMenuIcon()) {
                bellIconManager.addToMenu(menu, this);
            }
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            return onOptionsItemSelectedSafe(item);
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
            // Returning false after a failure lets the activity or other fragments handle the
            // item.
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        // The default defers to Fragment, which handles no item and returns false.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Nested case: the parent starts the activity so the result comes back to it, and it
        // records this fragment's position to route the result back.
        if (getParentFragment() instanceof IBaseFragment) {
            List<Fragment> fragmentList = getFragmentManager().getFragments();

            // The index comes from getFragmentManager, which for a nested fragment is the parent's
            // child manager, the same list checkChildFragmentsForResult reads; -1 is stored if
            // this fragment is not in it.
            int index = fragmentList.indexOf(this);
            ((IBaseFragment) getParentFragment()).registerRequestCode(requestCode, index);
            // If the parent is itself nested in a BaseFragment, its own override repeats this step
            // one level up, so each level records where to send the result on the way back.
            getParentFragment().startActivityForResult(intent, requestCode);
        } else {
            // A top-level fragment starts the activity itself, and the result comes back to its
            // onActivityResult.
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results started on behalf of a child go only to that child, never to this fragment's own
        // hooks.
        if (!checkChildFragmentsForResult(requestCode, resultCode, data)) {
            try {
                onActivityResultSafe(requestCode, resultCode, data);
                onActivityResultListeners(requestCode, resultCode, data);
            } catch (Exception ex) {
                handleExceptionLifecycle(ex);
            }
        }
    }

    /**
     * Returns true when the result was handed to a child. Example: the child at index 2 starts
     * code 7, so registerRequestCode(7, 2) runs here. When result 7 arrives, get returns 2, the
     * entry is deleted and child 2 receives the result; a BaseFragment child then finds no entry
     * of its own and runs its hooks.
     */
    protected boolean checkChildFragmentsForResult(final int requestCode, final int resultCode, final Intent data) {

        // -1 means no child registered this code, so the result belongs to this fragment.
        int index = requestCodes.get(requestCode , -1);
        // A registration of -1, stored when the child was not found in the list, looks the same as
        // none, so such a result stays with this fragment.
        if (index == -1) {
            return false;
        } else {
            // Each registration is used once; a repeated result with the same code comes to this
            // fragment.
            requestCodes.delete(requestCode);
        }

        final List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        // Relies on the child list order being unchanged since registration; a changed list
        // delivers to the wrong child.
        final Fragment childFragment = fragmentList.get(index);
        // Calls the child's onActivityResult directly, so for a BaseFragment child its own routing
        // runs again at that level.
        childFragment.onActivityResult(requestCode, resultCode, data);

        return true;
    }

    @Override
    public void registerRequestCode(int requestCode, int fragmentIndex) {
        // put replaces an earlier entry for the same code, so the child that used a code last gets
        // the result.
        requestCodes.put(requestCode, fragmentIndex);
    }

    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
    }

    private void onActivityResultListeners(int requestCode, int resultCode, Intent data) {
        if (lifecycleListeners != null) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void handleExceptionLifecycle(Exception ex) {
        // Every lifecycle failure is reported, shown to the user as a toast and marks the fragment
        // failed; the caller then returns normally instead of rethrowing.
        MmfLogger.reportError("Exception in Fragment lifecycle.", ex);
        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
        failed = true;
    }
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        try {
            onLowMemorySafe();
        } catch (Exception ex) {
            handleExceptionLifecycle(ex);
        }
    }

    public void onLowMemorySafe() {}
    //endregion

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void addLifecycleListener(FragmentLifecycleListener lifecycleListener) {
        if (lifecycleListeners == null) {
            lifecycleListeners = new LinkedList<>();
        }
        // Duplicates are allowed: a listener added twice gets every callback twice, and one remove
        // call takes away only its first occurrence.
        lifecycleListeners.add(lifecycleListener);
    }

    @Override
    public void removeLifecycleListener(FragmentLifecycleListener lifecycleListener) {
        // Throws NullPointerException if no listener was ever added.
        lifecycleListeners.remove(lifecycleListener);
    }

    public void setResult(int resultCode) {
        // setResult and finish need an attached fragment, since getActivity() is null otherwise.
        getActivity().setResult(resultCode);
    }

    public void setResult(int resultCode, Intent data) {
        getActivity().setResult(resultCode, data);
    }

    public void finish() {
        getActivity().finish();
    }

    public void invalidateOptionsMenu() {
        // Unlike setResult and finish, this does nothing when the fragment is detached.
        if (getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void show() {
        // commit() runs the transaction later on the main thread, and throws IllegalStateException
        // if called after the activity's state was saved; hide below works the same way.
        getFragmentManager().beginTransaction().show(this).commit();
    }

    @Override
    public void hide() {
        getFragmentManager().beginTransaction().hide(this).commit();
    }

    @Override
    public void runOnUiThreadSafe(Runnable runnable) {
        // Throws if the fragment is detached; exceptions inside the runnable are only logged.
        getActivity().runOnUiThread(new SafetyRunOnUiThread(runnable));
    }

    @Override
    public HostActivity getHostActivity() {
        // Returns null when detached or when the activity is not a HostActivity; the latter is
        // also reported.
        HostActivity result = null;
        if (getActivity() != null) {
            if (getActivity() instanceof HostActivity) {
                result = (HostActivity) getActivity();
            } else {
                String message = "BaseFragment: Activity(" + getActivity() + ") is not HostActivity.";
                // The exception is built only to carry a stack trace into the report; it is never
                // thrown.
                MmfLogger.reportError(message, new IllegalStateException(message));
            }
        }
        return result;
    }

    @Override
    public void inject(Object object) {
        if (object != null) {
            // Null objects are ignored; calling before onAttach throws because fragmentGraph is
            // not set yet.
            fragmentGraph.inject(object);
        }
    }

    /**
     * Catches Exception only, so an Error thrown by the runnable still propagates on the UI
     * thread.
     */
    private class SafetyRunOnUiThread implements Runnable {
        private Runnable runnable;

        public SafetyRunOnUiThread(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Exception e) {
                MmfLogger.error("RunOnUiThread failed", e);
            }
        }
    }

    /**
     * Shows or hides the status bar while this screen is up.
     */
    protected void showStatusBar(boolean show) {
        // The flag is set on the activity's window, so it stays in effect for every screen of that
        // activity until it is cleared.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (show) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Colours the status bar (Lollipop and above); resetStatusBarColor() brings back the app's own.
     */
    protected void setStatusBarColor(int color) {
        Activity activity = getActivity();
        // Window.setStatusBarColor exists from API 21 on, so older devices keep their colour.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    protected void resetStatusBarColor() {
        Activity activity = getActivity();
        if (activity != null) {
            // lightStatusBar is the colour restored; below API 21 the call does nothing, as in
            // setStatusBarColor.
            setStatusBarColor(ContextCompat.getColor(activity, R.color.lightStatusBar));
        }
    }
}

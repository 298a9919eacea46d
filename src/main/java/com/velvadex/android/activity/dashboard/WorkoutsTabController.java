/*
 * Shows the current user's workouts in a dashboard tab, newest first, and lets the user open them,
 * delete them or link one to a training plan session. onCreate wires the adapter, pull-to-refresh
 * and endless scrolling onto the WorkoutsTabView kept from bindTabView, so bindTabView must run
 * before onCreate or register. register starts the first fetch and, if setTrainingPlanSessionRef
 * was called before it, also fetches the session from cache. MyWorkoutFetchCallback turns each
 * fetch result into a list, empty or no-connection state and clears both progress indicators. A
 * long press enters selection mode, and deleteSelection confirms before MyDeleteWorkoutTask
 * removes the chosen workouts and reloads the first page. The context is cast to HostActivity
 * throughout, so the controller only works inside that host.
 */
package com.velvadex.android.activity.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.activity.workout.WorkoutViewHolder;
import com.velvadex.android.activity.workout.WorkoutsListAdapter;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionBuilderImpl;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutListRef;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;

public class WorkoutsTabController extends BaseTabController {
    private static final String TAG = "WorkoutsTabController";

    private static final int REQUEST_WORKOUT_DETAIL = 1;
    private static final int REQUEST_WORKOUT_EDIT = 2;

    private static final String ARG_SESSION_HREF = "sessionHref";
    public static final String WORKOUT_HREF = "workoutHref";

    /**
     * Set to true once a fetch succeeds; no code in this class sets it back to false.
     */
    private boolean firstPageLoaded=false;

    /**
     * Qualified with ForActivity, so this is the activity context; the dialogs, the layout manager
     * and every HostActivity cast rely on that.
     */
    @ForActivity @Inject Context context;
    @Inject WorkoutsListAdapter workoutsAdapter;
    @Inject UserManager userManager;
    @Inject UaExceptionHandler uaExceptionHandler;
    @Inject WorkoutManager workoutManager;
    @Inject TrainingPlanSessionManager tpSessionManager;
    @Inject FeatureChecker featureChecker;
    @Inject AnalyticsManager analytics;
    @Inject SHealthSyncManager sHealthSyncManager;

    private WorkoutsTabView workoutsTabView;
    /**
     * Built on the first load and then reused, so pull refreshes and reloads after a delete repeat
     * the same user and order query.
     */
    private WorkoutListRef initialEntityList;
    /**
     * Tracks the fake action mode; each change invalidates the host's options menu so the menu can
     * reflect isSelectionMode.
     */
    private boolean selectionActionMode=false;
    /**
     * Set only through setTrainingPlanSessionRef. session becomes non-null only after the cached
     * fetch succeeds, and while it is non-null, taps link workouts instead of opening details.
     */
    private TrainingPlanSessionRef sessionRef;
    private TrainingPlanSession session;

    @Inject
    public WorkoutsTabController(@ForActivity Context context) {
        super(context);
    }

    @Override
    protected TabView bindTabView(Context context) {
        // Kept in a field because every other method reaches the list, empty view, progress bar
        // and refresh layout through it.
        workoutsTabView = new WorkoutsTabView(context);
        return workoutsTabView;
    }

    /**
     * This tab loads no ads; the override is empty.
     */
    @Override
    protected void loadAds() {}

    @Override
    protected void onShowTabView() {
        super.onShowTabView();
        // The FAB belongs to the HostActivity, so this tab shows it and sets its click listener
        // each time the tab is shown.
        setupFab();
    }

    @Override
    public WorkoutsTabController register() {
        loadFirstPage();
        if(sessionRef != null) {
            // The session is read from cache only, ignoring max age. If this yields no session,
            // session stays null and taps fall back to opening the detail screen.
            tpSessionManager.fetchTrainingPlanSession(sessionRef, CachePolicy.CACHE_ONLY_IGNORE_MAX_AGE, new MyFetchSessionCallback());
        }
        return this;
    }

    public WorkoutsTabController setTrainingPlanSessionRef(String sessionHref) {
        // A null or empty href is ignored and keeps any earlier ref. Otherwise the id parsed from
        // the href is stored together with the href. This must be called before register for the
        // session to be fetched.
        if(sessionHref != null && sessionHref.length() > 0) {
            this.sessionRef = new TrainingPlanSessionRef(String.valueOf(TrainingPlanUtil.parseHrefId(sessionHref)), sessionHref);
        }
        return this;
    }

    protected void deleteSelection() {
        // One listener serves both buttons and acts only on the positive one, so "No" simply
        // closes the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(R.string.deleteWorkoutWarning);

        DeleteSelectionClickListener clickListener = new DeleteSelectionClickListener();
        alert.setPositiveButton(R.string.yes, clickListener);
        alert.setNegativeButton(R.string.no, clickListener );
        alert.show();
    }

    private void setInProgress(boolean progress) {
        // The list and the progress bar are mutually exclusive: one is visible and the other gone.
        if (progress) {
            workoutsTabView.getWorkoutsList().setVisibility(View.GONE);
            workoutsTabView.getProgressBar().setVisibility(View.VISIBLE);
        } else {
            workoutsTabView.getWorkoutsList().setVisibility(View.VISIBLE);
            workoutsTabView.getProgressBar().setVisibility(View.GONE);
        }
    }

    private void loadFirstPage() {
        // Shows progress and empties the adapter before fetching, so stale rows are not visible
        // while waiting; MyWorkoutFetchCallback ends the progress state.
        setInProgress(true);
        workoutsAdapter.clear();
        if (initialEntityList == null) {
            // LATEST_FIRST puts the newest workouts on page one; later pages come through the
            // adapter's loadNext.
            initialEntityList = WorkoutListRef.getBuilder().setUser(userManager.getCurrentUserRef()).setWorkoutOrder(WorkoutListRef.WorkoutOrder.LATEST_FIRST).build();
        }
        workoutManager.fetchWorkoutList(initialEntityList, new MyWorkoutFetchCallback());
    }

    private class MyOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override public void onRefresh() {
            // The list is disabled during a pull refresh and enabled again when the fetch answers
            // while the layout is still refreshing.
            workoutsTabView.getWorkoutsList().setEnabled(false);
            workoutsAdapter.clear();
            loadFirstPage();
            // Hide the progress bar that loadFirstPage shows; the swipe layout has its own indicator
            workoutsTabView.getProgressBar().setVisibility(View.GONE);
        }
    }

    private void showSelectionMode() {
        // Selection mode has two halves, the adapter's item selection and the selectionActionMode
        // flag, and hideSelectionMode turns both off.
        startFakeActionMode();
        workoutsAdapter.enableItemSelection();
        ((HostActivity) context).invalidateOptionsMenu();
    }

    private void hideSelectionMode() {
        // Finishes the fake action mode only if it was started, so no needless menu invalidation
        // happens otherwise.
        if (selectionActionMode) {
            finishFakeActionMode();
        }
        workoutsAdapter.disableItemSelection();
    }

    private void startFakeActionMode() {
        selectionActionMode = true;
        ((HostActivity) context).invalidateOptionsMenu();
    }

    private void finishFakeActionMode() {
        selectionActionMode = false;
        ((HostActivity) context).invalidateOptionsMenu();
    }

    public boolean isSelectionMode() {
        return selectionActionMode;
    }

    public WorkoutsTabController onCreate() {
        // If the adapter is null, adapter wiring is skipped, but the refresh, layout and scroll
        // wiring below still runs.
        if (workoutsAdapter != null) {
			workoutsAdapter.init(new MyWorkoutListener());
			workoutsTabView.getWorkoutsList().setAdapter(workoutsAdapter);
        }
        workoutsTabView.getSwipeRereshLayout().setOnRefreshListener(new MyOnRefreshListener());
        workoutsTabView.getSwipeRereshLayout().setColorSchemeResources(R.color.primaryDark, R.color.brandedTextColor, R.color.primary, R.color.white);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        workoutsTabView.getWorkoutsList().setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes never resize the list itself, so it can skip
        // full relayouts when rows change.
        workoutsTabView.getWorkoutsList().setHasFixedSize(true);
        // The listener shares this layoutManager with the list, so the positions it reads match
        // what is on screen.
        workoutsTabView.getWorkoutsList().setOnScrollListener(new EndlessScrollListener(layoutManager));
        return this;
    }

    private void setupFab() {
        // isShowing comes from BaseTabController; the FAB is left alone while the tab is hidden.
        if(isShowing) {
            FloatingActionButton fab = ((HostActivity) context).getFab();
            fab.show();
            fab.setOnClickListener(new MyLogWorkoutsOnClickListener());
        }
    }

    /**
     * Callback from tapping on a workout.
     * Depending on the context this screen was opened by, the workout will either be linked to the
     * training plan session or will open the workout detail fragment
     */
    private class MyWorkoutListener implements WorkoutViewHolder.Listener {

        @Override
        public void onWorkoutSelected(Workout workout, int position) {
            // Three cases in priority order: selection mode wins, then a fetched training plan
            // session, and otherwise the workout detail opens.
            if(workoutsAdapter.isSelectionMode()){
                // In selection mode
                int count = workoutsAdapter.handleSelect(position);
                // When handleSelect returns 0, selection mode ends; for example, deselecting the
                // last of two selected rows ends it.
                if (count == 0) {
                    hideSelectionMode();
                }

            } else if(session != null){
                // If this screen was launched within the context of this training plan, link the
                // selected workout in the training plan.
                TrainingPlanSessionBuilderImpl builder = new TrainingPlanSessionBuilderImpl(session, true);
                // The builder is seeded from the fetched session and only the workout href is set.
                // The patch targets the session's own ref, and MyPatchSessionCallBack then closes
                // the host activity.
                builder.setWorkout(workout.getRef().getHref());
                TrainingPlanSession updatedSession = builder.build();
                tpSessionManager.patchTrainingPlanSession(updatedSession, session.getRef(), new MyPatchSessionCallBack());
            } else {

                // No selection mode so open workout detail
                ((HostActivity) context).show(WorkoutDetailFragment.class, WorkoutDetailFragment.createAgs((WorkoutRef) workout.getRef()), false);
            }
        }

        @Override
        public void onLongClick(int position) {
            // Selection mode starts only when the adapter's handleLongPress returns true.
            if(workoutsAdapter.handleLongPress(position)) {
                showSelectionMode();
            }
        }
    }

    /**
     * Callback once the training plan session has been fetched
     */
    private class MyFetchSessionCallback implements FetchCallback<TrainingPlanSession> {
        @Override
        public void onFetched(TrainingPlanSession trainingPlanSession, UaException e) {
            // A null session without an exception also counts as a failure; in either case session
            // keeps its previous value.
            if (e != null || trainingPlanSession == null) {
                uaExceptionHandler.handleException("Training Plan Session fetch failed", e);
            } else {
                session = trainingPlanSession;
            }
        }
    }

    /**
     * Callback once the training plan session has been patched
     */
    private class MyPatchSessionCallBack implements CreateCallback<TrainingPlanSession> {
        @Override
        public void onCreated(TrainingPlanSession trainingPlanSession, UaException e) {
            // Any failure is reported first, but the host activity is finished whether or not the
            // patch succeeded.
            if (e != null || trainingPlanSession == null) {
                uaExceptionHandler.handleException("Training Plan Session patch failed", e);
            }
            ((HostActivity) context).finish();
        }
    }

    private class DeleteSelectionClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            if(whichButton == DialogInterface.BUTTON_POSITIVE){
                // Copies the selection into a new set before hideSelectionMode runs, so the refs
                // collected below do not depend on what that call does to the adapter's selection.
                Set<Workout> selectedWorkouts = new HashSet<Workout>(workoutsAdapter.getSelectedWorkouts());
                setInProgress(true);
                hideSelectionMode();
                Iterator<Workout> iterator = selectedWorkouts.iterator();
                // The array is sized from the copied set and filled in iteration order; i ends
                // equal to its size, so every slot is filled.
                WorkoutRef[] workoutRefs = new WorkoutRef[selectedWorkouts.size()];
                int i = 0;
                while(iterator.hasNext()) {
                    Workout workout = iterator.next();
                    WorkoutRef workoutRef = (WorkoutRef) workout.getRef();
                    workoutRefs[i] = workoutRef;
                    i++;
                }
                new MyDeleteWorkoutTask().execute(workoutRefs);
            }
        }
    }

    /**
     * onExecute deletes each ref and collects the codes of failures; onPostExecute then reloads
     * the list and shows at most one error dialog.
     */
    private final class MyDeleteWorkoutTask extends ExecutorTask<WorkoutRef, Void, Set<UaException.Code>> {

        @Override
        protected Set<UaException.Code> onExecute(WorkoutRef... workouts) {
            // Stays null unless a delete throws, so null means every delete succeeded. The set
            // removes duplicate codes, so three NOT_CONNECTED failures give one entry.
            Set<UaException.Code> errors = null;
            for (WorkoutRef workoutRef : workouts) {
                // If workoutManager throws, the sHealthSyncManager delete for that ref is skipped.
                // A failure on one ref does not stop the loop for the rest.
                try {
                    // Delete the workout and its S Health copy
                    workoutManager.deleteWorkout(workoutRef);
                    sHealthSyncManager.deleteWorkout(workoutRef);
                } catch (UaException ex) {
                    uaExceptionHandler.handleException("Error deleting workout "+workoutRef.getId(), ex);
                    if (errors==null) {
                        errors = new HashSet<>();
                    }
                    errors.add(ex.getCode());
                }
            }
            return errors;
        }

        @Override
        protected void onPostExecute(Set<UaException.Code> errors) {
            // Clear the workout list and reload
            workoutsAdapter.clear();
            loadFirstPage();

            // The event is tracked even when some deletes failed.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT, "Workout Deleted", "From List");

            if (errors!=null) {
                // The collected codes are not shown; the message gets the fixed value 400
                // appended.
                displayError(400);
            }
        }

        private void displayError(int errorCode) {
            // The ContextThemeWrapper applies the MmfDialog_NoPadding style to the dialog without
            // changing the activity's theme.
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MmfDialog_NoPadding)).create();
            dialog.setTitle(context.getString(R.string.webViewErrorTitle));
            dialog.setMessage(context.getString(R.string.genericInternetError) + errorCode);
            // A null listener means tapping OK only dismisses the dialog.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), (DialogInterface.OnClickListener)null);
            ((HostActivity)context).showDialogNowOrOnResume(dialog);
        }
    }

    private class MyLogWorkoutsOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            ((HostActivity)context).show(WorkoutEditFragment.class, WorkoutEditFragment.createArgs(true), false);
        }
    }

    private class MyWorkoutFetchCallback implements FetchCallback<EntityList<Workout>> {
        @Override
        public void onFetched(EntityList<Workout> workouts, UaException exception) {
            if (exception == null) {
                firstPageLoaded=true;
                // An empty result shows the empty view with a text message and configureButton(0,
                // null), and the adapter stays cleared. A non-empty result is appended, and any
                // leftover selection is cleared.
                if(workouts.isEmpty()){
                    workoutsTabView.getEmptyView().hideImage();
                    workoutsTabView.getEmptyView().configureText(R.string.no_workouts, R.string.start_right_now);
                    workoutsTabView.getEmptyView().configureButton(0, null);
                    workoutsTabView.getEmptyView().setVisibility(View.VISIBLE);
                } else {
                    workoutsTabView.getEmptyView().setVisibility(View.GONE);
                    workoutsAdapter.addAll(workouts);
                    workoutsAdapter.clearSelectedWorkouts();
                }
            } else {
                // Only NOT_CONNECTED changes the view. Other errors are only reported, and the
                // progress bar still goes away below.
                if (exception.getCode() == UaException.Code.NOT_CONNECTED) {
                    workoutsTabView.getEmptyView().setVisibility(View.VISIBLE);
                    workoutsTabView.getEmptyView().showNoConnectionMessage();
                }
                uaExceptionHandler.handleException("Failed to fetch workouts.", exception);
            }
            // Ends a pull refresh and re-enables the list that onRefresh disabled; this runs on
            // both the success and the failure path.
            if(workoutsTabView.getSwipeRereshLayout().isRefreshing()){
                workoutsTabView.getSwipeRereshLayout().setRefreshing(false);
                workoutsTabView.getWorkoutsList().setEnabled(true);
            }
            // Runs on every outcome, so the list always replaces the progress bar once a fetch
            // answers.
            setInProgress(false);
        }
    }

    /**
     * Requests the next page when the last visible row comes within LOAD_MORE_THRESHOLD of the
     * end. For example, with 20 rows, last visible row 15 gives 15 + 5 >= 20 and loads more, while
     * row 14 does not.
     */
    private class EndlessScrollListener extends RecyclerView.OnScrollListener {
        public static final int LOAD_MORE_THRESHOLD = 5;
        private final LinearLayoutManager layoutManager;

        public EndlessScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // onScrolled fires many times during one scroll, so canLoadNext is the only check that
            // stops repeated loadNext calls.
            if (workoutsAdapter.canLoadNext()) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalCount = layoutManager.getItemCount();
                if ((lastVisibleItem + LOAD_MORE_THRESHOLD) >= totalCount) {
                    workoutsAdapter.loadNext();
                }
            }
        }
    }
}

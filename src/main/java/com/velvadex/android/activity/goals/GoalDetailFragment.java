/*
 * Shows one user goal in detail: its target, the week's date range, percentage complete and stats,
 * plus a button to end the goal. The screen starts either with a goal and its progress, or with
 * only a goal reference; with only a reference it fetches the goal, and then the progress if the
 * goal has started. onViewCreatedSafe picks the path, populateGoal renders a started goal,
 * populateUpcoming renders one not yet started, and the fetch callbacks feed back into those two.
 * Ending a goal goes through a confirm dialog that either patches the goal to abandoned or deletes
 * it, and then closes the screen.
 */
package com.velvadex.android.activity.goals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.ProgressBarAnimation;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoal.UserGoalRef;
import com.ua.zenvenix.internal.usergoal.UserGoalState;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListRef;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;

import java.util.Date;

import javax.inject.Inject;

@SuppressWarnings("PMD.ExcessiveClassLength")
public class GoalDetailFragment extends BaseFragment {
    /**
     * These keys are shared by the arguments bundle and the saved state bundle; ARG_GOAL_REF is
     * only ever read from the arguments.
     */
    private static final String ARG_GOAL = "goal";
    private static final String ARG_GOAL_PROGRESS = "goal_progress";
    private static final String ARG_GOAL_REF = "goal_ref";

    private TextView goalText;
    private TextView weekDateRange;
    private TextView progressNumber;
    private TextView percentageText;
    private ProgressBar progressBar;
    private TextView progressLabel;
    private GoalStatView firstStat;
    private GoalStatView secondStat;
    private GoalStatView thirdStat;
    private Button endGoalButton;
    private TextView totalTime;
    private ProgressBar loadingSpinner;
    private View content;
    private ViewGroup bannerWrapper;

    /**
     * goal and goalProgress are set in onCreateSafe and replaced by the fetch callbacks; goalRef
     * only matters while goal is still null.
     */
    private UserGoal goal;
    private UserGoalProgress goalProgress;
    private UserGoalRef goalRef;

    @Inject
    DurationFormat durationFormat;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    UserGoalManager goalManager;
    @Inject
    UserGoalProgressManager goalProgressManager;
    @Inject
    UaExceptionHandler exceptionHandler;
    @Inject
    GoalHelper goalHelper;

    /**
     * Arguments for a caller that already holds the goal and its progress, so a started goal
     * renders without any fetch.
     */
    public static Bundle createArgs(UserGoal userGoal, UserGoalProgress progress) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_GOAL, userGoal);
        args.putParcelable(ARG_GOAL_PROGRESS, progress);
        return args;
    }

    /**
     * Arguments for a caller that knows only the reference; onViewCreatedSafe then fetches the
     * goal.
     */
    public static Bundle createArgs(UserGoalRef userGoalRef) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_GOAL_REF, userGoalRef);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "goal_detail";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // On a fresh start all three values come from the arguments. On re-creation, goal and
        // progress come from the saved state, which may hold values fetched after launch. The
        // reference still comes from the arguments, because onSaveInstanceStateSafe does not store
        // it.
        if (savedInstanceState == null) {
            goal = getArguments().getParcelable(ARG_GOAL);
            goalProgress = getArguments().getParcelable(ARG_GOAL_PROGRESS);
            goalRef = getArguments().getParcelable(ARG_GOAL_REF);
        } else {
            goal = savedInstanceState.getParcelable(ARG_GOAL);
            goalProgress = savedInstanceState.getParcelable(ARG_GOAL_PROGRESS);
            goalRef = getArguments().getParcelable(ARG_GOAL_REF);
        }
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);
        // Saving the fetched goal and progress lets a re-created fragment render without fetching
        // again; either one is null if no fetch had finished.
        outState.putParcelable(ARG_GOAL, goal);
        outState.putParcelable(ARG_GOAL_PROGRESS, goalProgress);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.goal_details);
        View view = inflater.inflate(R.layout.fragment_goal_details, container, false);
        goalText = (TextView) view.findViewById(R.id.goalText);
        weekDateRange = (TextView) view.findViewById(R.id.weekDateRange);
        progressNumber = (TextView) view.findViewById(R.id.progressNumber);
        percentageText = (TextView) view.findViewById(R.id.percentage);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressLabel = (TextView) view.findViewById(R.id.progressLabel);
        firstStat = (GoalStatView) view.findViewById(R.id.firstStatItem);
        secondStat = (GoalStatView) view.findViewById(R.id.secondStatItem);
        thirdStat = (GoalStatView) view.findViewById(R.id.thirdStatItem);
        endGoalButton = (Button) view.findViewById(R.id.buttonEnd);
        endGoalButton.setOnClickListener(new MyEndGoalButtonListener());
        totalTime = (TextView) view.findViewById(R.id.totalTime);
        loadingSpinner = (ProgressBar) view.findViewById(R.id.loading);
        content = view.findViewById(R.id.content);
        bannerWrapper = (ViewGroup) view.findViewById(R.id.adView);

        return view;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        // A started goal renders at once when its progress is present and otherwise fetches the
        // progress. A goal not yet started shows the upcoming layout. With only a reference,
        // MyGoalFetchCallback makes the same choice once the goal arrives. If both goal and
        // goalRef are null, nothing is loaded.
        if (goal != null) {
            if (goalHelper.isStarted(goal)) {
                if (goalProgress != null) {
                    populateGoal();
                } else {
                    fetchProgress();
                }
            } else {
                populateUpcoming();
            }
        } else if (goalRef != null) {
            // The spinner stays visible and the content hidden until a populate method reverses
            // them.
            loadingSpinner.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            goalManager.fetchUserGoal(goalRef, new MyGoalFetchCallback());
        }
    }

    private void fetchProgress() {
        loadingSpinner.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        // Requests this goal's progress entries that start before now; the callback keeps only the
        // first entry of the result.
        UserGoalProgressListRef progressRef = UserGoalProgressListRef.getBuilder()
                .setGoalId(goal.getRef().getId())
                .beforeStartDate(new Date())
                .build();
        goalProgressManager.fetchUserGoalProgress(progressRef, new MyProgressFetchCallBack());
    }

    private void populateGoal() {
        loadingSpinner.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);

        GoalActivityType goalActivityType = goalHelper.getGoalActivityType(goal);

        // Only the first threshold metric of the first criterion is read. Its value is cast to int
        // before formatting, so 7.9 shows as 7.
        DataField dataField = goal.getGoalCriteria().get(0).getThresholdMetrics().get(0).get(0).getDataField();
        double goalValue = goal.getGoalCriteria().get(0).getThresholdMetrics().get(0).get(0).getValue();

        // A data field other than the three handled here leaves the goal text empty.
        String goalTextString = "";
        if (dataField == BaseDataTypes.FIELD_SESSIONS_DURATION_SUM) {
            goalTextString = getString(R.string.goal_detail_title_time, getString(goalActivityType.verbResId),
                    durationFormat.format((int) goalValue));
        } else if (dataField == BaseDataTypes.FIELD_DISTANCE_SUM) {
            goalTextString = getString(R.string.goal_detail_title, getString(goalActivityType.verbResId),
                    distanceFormat.formatShort((int) goalValue, true));
        } else if (dataField == BaseDataTypes.FIELD_SESSIONS_SUM) {
            goalTextString = getString(R.string.goal_detail_title, getString(goalActivityType.verbResId),
                    getResources().getQuantityString(R.plurals.workout_goal_times, (int) goalValue, (int) goalValue));
        }

        goalText.setText(goalTextString);

        weekDateRange.setText(getString(R.string.week_of,
                DateFormat.format(GoalHelper.monthDayFormat, goalProgress.getStartDate()),
                DateFormat.format(GoalHelper.monthDayFormat, goalProgress.getEndDate())));

        // The stats array must hold at least four entries: index 0 feeds the large number and its
        // caption, and indexes 1 to 3 feed the three stat views.
        GoalStat[] stats = goalHelper.getGoalStats(goal, goalProgress, getContext());
        progressNumber.setText(String.valueOf(stats[0].getValue()));
        String label = stats[0].getLabel();
        // The caption is chosen by comparing the label case-insensitively with the localized
        // workouts and distance strings; any other label falls through to the duration caption.
        progressLabel.setText(label.equalsIgnoreCase(getString(R.string.workouts)) ?
                getString(R.string.goal_workouts_progress_complete) :
                (label.equalsIgnoreCase(getString(R.string.distance)) ?
                        getString(R.string.goal_distance_progress_complete) :
                        getString(R.string.goal_duration_progress_complete)));
        int progressPercentage = goalHelper.getPercentComplete(goal, goalProgress);
        percentageText.setText(String.valueOf(progressPercentage));
        // The bar animates from 0 up to the percentage over 500 milliseconds; for example, 40
        // fills the bar from empty to 40.
        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, 0,
                progressPercentage);
        anim.setDuration(500);
        progressBar.startAnimation(anim);
        populateStatItem(firstStat, stats[1]);
        populateStatItem(secondStat, stats[2]);
        populateStatItem(thirdStat, stats[3]);


        long weeks = goalHelper.getWeekCount(goal);
        // The week count is narrowed to int only to choose the plural form; the long value is what
        // gets formatted.
        totalTime.setText(getResources().getQuantityString(
                R.plurals.total_time_goal, (int) weeks, weeks));
    }

    private void populateStatItem(GoalStatView statView, GoalStat goalStat) {
        statView.setIconResId(goalStat.getIconResId());
        statView.setLabelText(goalStat.getLabel());
        statView.setValueText(goalStat.getValue());
    }

    /**
     * Renders a goal that has not started, using the same title rules as populateGoal. The
     * progress number shows zero in the goal's unit, the range shows only the start date, the bar
     * and percentage show 0, the stat views are hidden, and total time shows a dash.
     */
    private void populateUpcoming() {
        loadingSpinner.setProgress(View.GONE);
        loadingSpinner.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);

        GoalActivityType goalActivityType = goalHelper.getGoalActivityType(goal);

        DataField dataField = goal.getGoalCriteria().get(0).getThresholdMetrics().get(0).get(0).getDataField();
        double goalValue = goal.getGoalCriteria().get(0).getThresholdMetrics().get(0).get(0).getValue();

        String progressString = "";
        String goalTextString = "";
        if (dataField == BaseDataTypes.FIELD_SESSIONS_DURATION_SUM) {
            goalTextString = getString(R.string.goal_detail_title_time, getString(goalActivityType.verbResId),
                    durationFormat.format((int) goalValue));
            progressString = durationFormat.format(0);
        } else if (dataField == BaseDataTypes.FIELD_DISTANCE_SUM) {
            goalTextString = getString(R.string.goal_detail_title, getString(goalActivityType.verbResId),
                    distanceFormat.formatShort((int) goalValue, true));
            progressString = distanceFormat.formatShort(0.0, true);
        } else if (dataField == BaseDataTypes.FIELD_SESSIONS_SUM) {
            goalTextString = getString(R.string.goal_detail_title, getString(goalActivityType.verbResId),
                    getResources().getQuantityString(R.plurals.workout_goal_times, (int) goalValue, (int) goalValue));
            progressString = appContext.getResources().getQuantityString(R.plurals.workout_goal_times, 0, 0);
        }

        goalText.setText(goalTextString);
        progressNumber.setText(progressString);
        weekDateRange.setText(getString(R.string.starts_date,
                DateFormat.format(GoalHelper.monthDayFormat, goal.getStartDate())));
        progressBar.setProgress(0);
        percentageText.setText(String.valueOf(0));
        firstStat.setVisibility(View.GONE);
        secondStat.setVisibility(View.GONE);
        thirdStat.setVisibility(View.GONE);
        totalTime.setText(R.string.enDash);
    }

    private void promptEndGoal() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The data field id is looked up before the branch so that both analytics events
                // carry it; it is null when the goal has no data field.
                DataField goalDataField = goalHelper.getDataField(goal);
                String goalDataFieldId = null;
                if (goalDataField != null) {
                    goalDataFieldId = goalDataField.getId();
                }
                switch (whichButton) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The patch sets today's end date and the abandoned state, and it is sent
                        // only for a started goal. A goal that has not started is deleted instead.
                        UserGoal patch = goalManager.getPatchBuilder(goal)
                                .setEndDate(new Date())
                                .setUserGoalState(UserGoalState.ABANDONED)
                                .build();
                        if (goalHelper.isStarted(goal)) {
                            goalManager.patchUserGoal(patch, goal.getRef(), new MyPatchGoalCallback());
                        } else {
                            goalManager.deleteUserGoal(goal.getRef(), new MyDeleteGoalCallback());
                        }
                        // The confirm event is recorded as soon as the request is sent, whatever
                        // its result turns out to be.
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_stop_confirm", goalDataFieldId);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_stop_cancel", goalDataFieldId);
                        break;
                }
            }
        };

        AlertDialog dialogEnd = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.MmfDialog_NoPadding))
                .setTitle(R.string.are_you_sure)
                .setMessage(getString(R.string.end_goal_prompt_text))
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, listener)
                .create();
        getHostActivity().showDialogNowOrOnResume(dialogEnd);
    }

    private class MyGoalFetchCallback implements FetchCallback<UserGoal> {
        @Override
        public void onFetched(UserGoal entity, UaException e) {
            // Results that arrive after the fragment has left its activity are dropped, so no
            // views or host calls are touched.
            if (isAdded()) {
                if (e == null) {
                    goal = entity;
                    if (goalHelper.isStarted(goal)) {
                        fetchProgress();
                    } else {
                        populateUpcoming();
                    }
                } else {
                    // On failure the host switches to GoalsFragment before the error is reported,
                    // so the screen is not left showing the spinner.
                    getHostActivity().show(GoalsFragment.class, null, true);
                    exceptionHandler.handleException("Failed to fetch goal", e);
                }
            }
        }
    }

    private class MyProgressFetchCallBack implements FetchCallback<EntityList<UserGoalProgress>> {
        @Override
        public void onFetched(EntityList<UserGoalProgress> entity, UaException e) {
            if (isAdded()) {
                if (e == null) {
                    // Only the first entry is used, so the order of results from the fetchProgress
                    // request decides which week is shown.
                    goalProgress = entity.get(0);
                    populateGoal();
                } else {
                    getHostActivity().show(GoalsFragment.class, null, true);
                    exceptionHandler.handleException("Failed to fetch progress", e);
                }
            }
        }
    }

    private class MyEndGoalButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This tap event is separate from the confirm and cancel events recorded inside the
            // dialog.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_stop", null);
            promptEndGoal();
        }
    }

    private class MyDeleteGoalCallback implements DeleteCallback<UserGoalRef> {

        @Override
        public void onDeleted(UserGoalRef entity, UaException exception) {
            if (isAdded()) {
                if (exception == null) {
                    // The screen closes only after the delete succeeds; on failure it stays open
                    // and the error is passed to the handler.
                    finish();
                } else {
                    exceptionHandler.handleException("failed to abandon goal. ", exception);
                }
            }
        }
    }

    /**
     * Patch results arrive through a CreateCallback, and success closes the screen just as a
     * delete does.
     */
    private class MyPatchGoalCallback implements CreateCallback<UserGoal> {
        @Override
        public void onCreated(UserGoal entity, UaException error) {
            if (isAdded()) {
                if (error == null) {
                    finish();
                } else {
                    exceptionHandler.handleException("failed to abandon goal. ", error);
                }
            }
        }
    }
}

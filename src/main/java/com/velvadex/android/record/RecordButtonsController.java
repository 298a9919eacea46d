/*
 * Drives the record screen's start/pause/resume button and its hold-to-finish button from the
 * recording state. A tap starts a background read of the calorie prompt preference, and its result
 * either opens a height/weight dialog, starts recording, or pauses or resumes the timer. Holding
 * the finish button runs a gauge animation whose successful end stops recording. A private handler
 * registered on the event bus redraws the buttons on record and stats-layout events and keeps the
 * delayed-start countdown dialog updated. The three view setters must run before reset or any
 * touch, and register must be paired with unregister, which also cancels pending tasks.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.CountingCaloriesDialog;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.UserLogoutPreferencesManager;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.CountDownEvent;
import com.velvadex.android.event.type.CountDownStartEvent;
import com.velvadex.android.event.type.HoldToFinishEndedEvent;
import com.velvadex.android.event.type.HoldToFinishStartedEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.event.type.RecordStoppedEvent;
import com.velvadex.android.map.MapController;
import com.velvadex.android.stats.record.StatsViewChangeEndedEvent;
import com.velvadex.android.ui.widget.HoldToFinishGauge;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * Injected fields are package-visible so the injection adapter can assign them directly.
 */
public class RecordButtonsController extends BaseController {

    /**
     * Fragment tag used both to show the countdown dialog and to find it again, so one constant
     * keeps lookups and shows in sync.
     */
    private static final String DELAY_START_DIALOG = "Delay Start Dialog";

    @ForActivity
    @Inject
    Context context;
    @Inject
    RecordManager recordManager;
    @Inject
    RecordTimer recordTimer;
    @Inject
    EventBus eventBus;
    @Inject
    UserManager userManager;
    @Inject
    MapController mapController;
    @Inject
    UserLogoutPreferencesManager userLogoutPreferencesManager;

    private Button recordActionButton;
    private Button holdToFinishButton;
    private RelativeLayout holdToFinishLayout;
    private HoldToFinishGauge holdToFinishGauge;

    /**
     * Last known stats layout state; it starts false, so buttons use the compact drawables until a
     * StatsViewChangeEndedEvent reports otherwise.
     */
    private boolean isStatsExpanded;

    /**
     * Subscriptions live on this separate object, so register and unregister add and remove only
     * its methods on the bus.
     */
    private final EventHandler eventHandler = new EventHandler();

    /**
     * Non-null only while a save is running; the field doubles as a guard against starting a
     * second save.
     */
    private MySaveUserTask saveUserTask;
    private MyCheckCountingCaloriesTask checkCountingCaloriesTask;

    @Override
    public BaseController register() {
        eventBus.register(eventHandler);
        return this;
    }

    @Override
    public RecordButtonsController unregister() {
        eventBus.unregister(eventHandler);

        // Cancelling and nulling both tasks stops their callbacks from touching views or starting
        // recording after the screen unregisters.
        if (checkCountingCaloriesTask != null) {
            checkCountingCaloriesTask.cancel();
            checkCountingCaloriesTask = null;
        }

        if (saveUserTask != null) {
            saveUserTask.cancel();
            saveUserTask = null;
        }

        return this;
    }

    @Override
    public RecordButtonsController reset() {
        // Needs all three view setters to have run first, or the view fields are null here.
        holdToFinishGauge.resetAnimation();
        holdToFinishLayout.setVisibility(View.GONE);

        recordActionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_green));
        mapController.setMapBlurred(false);
        // The listener is attached again because a successful hold removes it in the gauge
        // callback.
        holdToFinishButton.setOnTouchListener(new MyOnStopListener());

        return this;
    }

    public RecordButtonsController setRecordActionButton(Button recordActionButton) {
        this.recordActionButton = recordActionButton;
        this.recordActionButton.setOnClickListener(new MyRecordActionOnClickListener());
        return this;
    }

    public RecordButtonsController setHoldToFinishButton(Button holdToFinishButton) {
        this.holdToFinishButton = holdToFinishButton;
        this.holdToFinishButton.setOnTouchListener(new MyOnStopListener());
        return this;
    }

    public RecordButtonsController setHoldToFinishLayout(RelativeLayout holdToFinishLayout) {
        this.holdToFinishLayout = holdToFinishLayout;
        // The gauge is looked up inside the given layout, so this setter also wires the gauge
        // callback and must precede any hold gesture.
        holdToFinishGauge = (HoldToFinishGauge) holdToFinishLayout.findViewById(R.id.holdToFinishGauge);
        holdToFinishGauge.setCallback(new MyHoldToFinishGaugeCallback());
        return this;
    }

    private void checkCountingCaloriesForWorkout() {
        // Taps made while a check is still running are ignored; onFinally clears the field so the
        // next tap can start a new check.
        if (checkCountingCaloriesTask == null) {
            checkCountingCaloriesTask = new MyCheckCountingCaloriesTask();
            checkCountingCaloriesTask.execute();
        }
    }


    public RecordButtonsController updateRecordingUiStates() {

        updateButtonBackground(isStatsExpanded);

        ((HostActivity) context).invalidateOptionsMenu();

        return this;
    }


    private void showCountDownTimerDialog() {
        // find our dialog
        DelayStartTimerDialog dialog = (DelayStartTimerDialog) ((HostActivity) context).getSupportFragmentManager().findFragmentByTag(DELAY_START_DIALOG);
        // if it's not already showing
        if (dialog == null || !dialog.isAdded()) {
            // initialize the dialog with a listener
            dialog = DelayStartTimerDialog.newInstance();
            dialog.setListener(new MyDelayStartDialogListener());
            // Back presses and outside touches cannot dismiss it; it closes when the countdown
            // reaches zero in onCountDownEvent.
            dialog.setCancelable(false);

            dialog.show(((HostActivity) context).getSupportFragmentManager(), DELAY_START_DIALOG);
        }
    }

    /**
     * State table, for example: recording and paused with stats expanded gives the resume label, a
     * visible finish button and the full-size resume and finish drawables; recording and running
     * gives the pause label and hides the finish button.
     */
    private void updateButtonBackground(boolean isStatsExpanded) {

        // if we are recording a workout
        if (recordTimer.isRecordingWorkout()) {
            // if the workout is paused
            if (recordTimer.isPaused()) {
                recordActionButton.setText(R.string.resumeWorkout);
                holdToFinishButton.setVisibility(View.VISIBLE);
                if (isStatsExpanded) {
                    recordActionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_record_resume));
                    holdToFinishButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_hold_to_finish));
                } else {
                    recordActionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_record_resume_compact));
                    holdToFinishButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_hold_to_finish_compact));
                }
            } else {
                recordActionButton.setText(R.string.pauseWorkout);
                holdToFinishButton.setVisibility(View.GONE);
                if (isStatsExpanded) {
                    recordActionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_hold_to_finish));
                } else {
                    recordActionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_hold_to_finish_compact));
                }
            }
        } else {
            // no workout is being recorded
            recordActionButton.setText(R.string.startWorkout);
            if (isStatsExpanded) {
                recordActionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_green));
            } else {
                recordActionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_green_compact));
            }
            holdToFinishButton.setVisibility(View.GONE);
        }
    }

    private class EventHandler {
        @Subscribe
        public void onRecordStartedEvent(RecordStartedEvent event){
            updateRecordingUiStates();
        }

        @Subscribe
        public void onRecordPausedEvent(RecordPausedEvent event){
            updateRecordingUiStates();
        }

        @Subscribe
        public void onRecordResumedEvent(RecordResumedEvent event){
            updateRecordingUiStates();
        }

        @Subscribe
        public void onRecordStoppedEvent(RecordStoppedEvent event){
            updateRecordingUiStates();
        }

        @Subscribe
        public void onStatsViewChangeEndedEvent(StatsViewChangeEndedEvent event) {
            // The flag is stored so later calls from updateRecordingUiStates keep the same
            // expanded or compact drawables.
            isStatsExpanded = event.isExpanded();
            updateButtonBackground(isStatsExpanded);
        }

        @Subscribe
        public void onCountDownTimerStared(CountDownStartEvent event) {
            showCountDownTimerDialog();
        }

        @Subscribe
        public void onCountDownEvent(CountDownEvent event) {

            Fragment timerDialog = ((HostActivity) context).getSupportFragmentManager().findFragmentByTag(DELAY_START_DIALOG);
            // Countdown ticks can arrive when the dialog is not attached, in which case they are
            // dropped.
            if (timerDialog != null && timerDialog.isAdded() && timerDialog instanceof DelayStartTimerDialog) {

                ((DelayStartTimerDialog) timerDialog).updateTimerText(event.getMillisLeft());

                // A tick with 0 or fewer millis left, such as 0 or -15, both shows the final text
                // and closes the dialog.
                if (event.getMillisLeft() <= 0) {
                    ((DelayStartTimerDialog) timerDialog).dismiss();
                }

            }
        }

    }

    private class MyRecordActionOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            checkCountingCaloriesForWorkout();
        }
    }

    private class MyOnStopListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Pressing down shows the gauge and starts filling it, and lifting cancels it; a hold
            // counts only if the animation finishes before release.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                holdToFinishLayout.setVisibility(View.VISIBLE);
                holdToFinishGauge.startAnimation();
                eventBus.post(new HoldToFinishStartedEvent());
            } else if (event.getAction() == MotionEvent.ACTION_UP){
                holdToFinishGauge.cancelAnimation();
            }
            // Returning false leaves the event unconsumed, so the button still handles the touch
            // itself.
            return false;
        }
    }

    public class MyHoldToFinishGaugeCallback implements HoldToFinishGauge.HoldToFinishGaugeCallback {

        @Override
        public void onAnimationEnded(boolean success) {
            eventBus.post(new HoldToFinishEndedEvent(success));

            // On success the touch listener is removed so no second hold can start until reset
            // attaches a new one; on failure only the gauge overlay is hidden.
            if (success) {
                recordManager.stopRecording();
                holdToFinishButton.setOnTouchListener(null);
            } else {
                holdToFinishLayout.setVisibility(View.GONE);
            }
        }
    }

    private class MySaveUserTask extends ExecutorTask<Void, Void, Void> {

        private final User user;

        public MySaveUserTask(User user) {
            this.user = user;
        }

        @Override
        protected Void onExecute(Void... params) {
            try {
                // A failed update is only logged, so onPostExecute still starts recording whether
                // or not the profile was saved.
                userManager.updateUser(user);
            } catch (UaException e) {
                MmfLogger.error("unable to save user information!", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            recordManager.startRecording(false);
        }

        @Override
        protected void onFinally() {
            // Clearing the field lets a later dialog result start a new save.
            saveUserTask = null;
        }
    }

    private class MyCountingCaloriesDialogListener implements CountingCaloriesDialog.DialogListener {

        @Override
        public void onResult(double height, double weight) {
            // The current user object is changed in place before saving, so its new height and
            // weight are visible before the save finishes.
            User user = userManager.getCurrentUser();
            user.setHeight(height);
            user.setWeight(weight);

            // If a save is already running, the values are changed but no new task starts, and
            // recording begins only when the running save finishes.
            if (saveUserTask == null) {
                saveUserTask = new MySaveUserTask(user);
                saveUserTask.execute();
            }
        }

        @Override
        public void onNoResult() {
            // Without values the workout starts at once and nothing is saved.
            recordManager.startRecording(false);
        }
    }

    private class MyDelayStartDialogListener implements DelayStartTimerDialog.DialogListener {

        @Override
        public void onStartWorkout() {
            recordManager.startRecording(true, true);
        }

        @Override
        public void onCancelWorkout() {
        }
    }


    private class MyCheckCountingCaloriesTask extends ExecutorTask<Void, Void, Boolean> {
        @Override
        protected Boolean onExecute(Void... params) {
            // The preference read runs in onExecute, and its result is passed to onPostExecute.
            return userLogoutPreferencesManager.getCountingCaloriesPreferences().hasSeenPrompt();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            User user = userManager.getCurrentUser();
            boolean isRecording = recordTimer.isRecordingWorkout();
            boolean isPaused = recordTimer.isPausedByUser();
            boolean isAutoPaused = recordTimer.isPausedByAutoPaused();

            // Example: not recording, prompt not seen, weight 70 and height 0.0 opens the dialog;
            // with the prompt already seen, recording starts whatever the profile holds.
            if (!isRecording) {
                // prompt for missing weight/height info
                if (!result && // record start prompt has not been seen
                        (user.getWeight() == null || user.getWeight() == 0.0 ||
                                user.getHeight() == null || user.getHeight() == 0.0)) {
                    showEditProfileDialog();
                } else {
                    recordManager.startRecording(false);
                }
            } else if (isPaused) {
                recordTimer.resumeByUser();
            } else if (isAutoPaused) {
                recordTimer.autoPauseOverride();
            }  else {
                recordTimer.pauseByUser();
            }
        }

        @Override
        protected void onFinally() {
            checkCountingCaloriesTask = null;
        }

        private void showEditProfileDialog() {
            CountingCaloriesDialog dialog = CountingCaloriesDialog.newInstance();
            dialog.setDialogListener(new MyCountingCaloriesDialogListener());

            dialog.show(((HostActivity) context).getSupportFragmentManager(), "Counting Calories Dialog");
            // The prompt is marked as seen as soon as it is shown, so even if it is dismissed with
            // no values, the next tap starts recording directly.
            userLogoutPreferencesManager.getCountingCaloriesPreferences().sawPrompt();
        }
    }
}

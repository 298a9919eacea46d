/*
 * Drives the dashboard's training tab. register subscribes to the event bus and fetches the
 * current month of plan data, and the reply decides whether the view shows a calendar of sessions
 * or an entry point for starting a plan. Inner listeners carry user actions back through shared
 * fields: the month arrows refetch relative to calendarYearMonth, and day selection records
 * calendarDay and isCurrentDay, which setupFab uses to show or hide the host activity's floating
 * button. Week selection lists sessions whose clicks open session details. context is cast to
 * HostActivity wherever a screen is shown, so it must be one.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Toast;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.TrainingPlanCreateWarningDialog;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.trainingplan.DynamicPlanProgramsBuilder;
import com.velvadex.android.activity.trainingplan.TrainingPlanEntryPointCreateFragment;
import com.velvadex.android.activity.trainingplan.calendar.SessionDetailsFragment;
import com.velvadex.android.activity.trainingplan.calendar.view.DayView;
import com.velvadex.android.activity.trainingplan.calendar.view.SessionListItemView;
import com.velvadex.android.activity.trainingplan.calendar.view.WeekView;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanDistanceSelectorFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanMotivationFragment;
import com.velvadex.android.activity.trainingplan.recurring.RecurringPlanCreateFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.SponsorCampaignEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.velvadex.android.trainingplan.TrainingPlanCalendarDay;
import com.velvadex.android.trainingplan.TrainingPlanCalendarMonth;
import com.velvadex.android.trainingplan.TrainingPlanCalendarWeek;
import com.velvadex.android.trainingplan.TrainingPlanCalendarYearMonth;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanGoalType;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.Calendar;

import javax.inject.Inject;

@SuppressWarnings("unchecked")
public class TrainingTabController extends BaseTabController
{
    private static final String TAG = TrainingTabController.class.getSimpleName();

    /**
     * Request code passed to the plan entry-point screen when the floating button starts plan
     * creation from a chosen calendar day.
     */
    private static final int REQUEST_CREATE_PLAN_FROM_CALENDAR = 10;

    private TrainingTabView trainingTabView;
    /**
     * Month last requested by fetchCalendar. The previous and next arrows step from this value,
     * not from the month currently on screen.
     */
    private TrainingPlanCalendarYearMonth calendarYearMonth;
    /**
     * Day last chosen in the calendar; it stays null until onDaySelected runs. The floating
     * button's click reads its date.
     */
    private TrainingPlanCalendarDay calendarDay;
    /**
     * True only when the chosen day equals today's date; setupFab shows the floating button only
     * in that case.
     */
    private boolean isCurrentDay;

    @Inject AppConfig appConfig;
    @Inject EventBus eventBus;
    @Inject ActivityTypeManager activityTypeManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject DistanceFormat distanceFormat;
    @Inject DurationFormat durationFormat;
    @Inject UserManager userManager;
    @Inject PremiumManager premiumManager;
    @Inject SponsorshipManager sponsorshipManager;
    @Inject TrainingPlanManager trainingPlanManager;
    @Inject TrainingPlanSettings trainingPlanSettings;
    @Inject AnalyticsManager analyticsManager;

    @Inject
    public TrainingTabController(@ForActivity Context context)
    {
        super(context);
    }

    /**
     * fetchCalendar calls trainingTabView.showProgress, so the tab view must already be bound
     * before register runs.
     */
    @Override
    public TrainingTabController register()
    {
        eventBus.register(this);
        fetchCalendar();
        return this;
    }

    @Override
    public TrainingTabController unregister()
    {
        eventBus.unregister(this);
        return this;
    }

    /**
     * Creates the view lazily on the first call and returns the same instance afterwards, so
     * calendar state set on it survives rebinding.
     */
    @Override
    protected TabView bindTabView(Context context)
    {
        if (trainingTabView == null)
        {
            trainingTabView = new TrainingTabView(context);
        }
        return trainingTabView;
    }

    @Override protected void loadAds() {}

    @Override protected void onShowTabView()
    {
        super.onShowTabView();
        setupFab();
    }

    public TrainingTabController onCreate()
    {
        trainingPlanSettings.setHaveOpenedTpUi();
        return this;
    }

    /**
     * Refreshes the week-start setting on every resume so a locale change while paused is picked
     * up. For example, a Monday-first locale stores false.
     */
    public TrainingTabController onResume()
    {
        trainingPlanSettings.setWeekStartsOnSunday(!Utils.isMondayFirstDayOfWeek());
        return this;
    }

    @SuppressWarnings("UnusedParameters")
    @Subscribe
    public void onSponsorCampaignEvent(SponsorCampaignEvent event)
    {
    }

    private class MyOnTrainingPlanClickListener implements TrainingTabView.OnTrainingPlanClickListener
    {
        private static final int DISTANCE_5K = 5000;
        private static final int DISTANCE_10K = 10000;
        private static final int DISTANCE_21K = 21097;
        private static final int DISTANCE_42K = 42195;

        /**
         * The selection is tracked before the active-plan check, so it is counted even when the
         * user later cancels the warning dialog.
         */
        @Override
        public void onPlanClick(final SponsorCampaign sponsorCampaign, final TrainingPlanGoalType type)
        {
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_MY_PLAN, "Select Training Plan", type.getValue());

            // An existing dynamic plan triggers a confirmation dialog first; only onContinue
            // proceeds, and onCancel leaves the screen unchanged.
            if (trainingPlanSettings.hasActiveDynamicPlan())
            {
                TrainingPlanCreateWarningDialog dialog = new TrainingPlanCreateWarningDialog();
                dialog.setDialogListener(new TrainingPlanCreateWarningDialog.TrainingPlanCreateWarningDialogListener()
                {
                    @Override public void onContinue()
                    {
                        navigateTo(sponsorCampaign, type);
                    }
                    @Override public void onCancel() {}
                });
                dialog.show(((HostActivity)context).getSupportFragmentManager(), "TpCreateWarningDialog");
            }
            else
            {
                navigateTo(sponsorCampaign, type);
            }
        }

        /**
         * Opens recurring plan creation with today as the start date.
         */
        @Override
        public void onRecurringPlanClick()
        {
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_MY_PLAN, "Create Custom Training Plan", null);

            ((HostActivity)context).show(RecurringPlanCreateFragment.class, RecurringPlanCreateFragment.createArgs(LocalDate.fromCalendar(Calendar.getInstance())), false);
        }

        /**
         * The campaign reference stays null when no sponsor campaign was tapped. The builder is
         * then passed to the next screen in either branch.
         */
        private void navigateTo(SponsorCampaign sponsorCampaign, TrainingPlanGoalType type)
        {
            String campaignRef = null;
            if (sponsorCampaign != null)
            {
                campaignRef = sponsorCampaign.getRef().getHref();
            }

            // Only the four fixed-distance goal types set a distance, for example
            // DISTANCE_HALF_MARATHON gives 21097. DISTANCE_CUSTOM and any other type keep -1.
            int distance = -1;
            switch (type)
            {
                case DISTANCE_5KM:
                    distance = DISTANCE_5K;
                    break;
                case DISTANCE_10KM:
                    distance = DISTANCE_10K;
                    break;
                case DISTANCE_HALF_MARATHON:
                    distance = DISTANCE_21K;
                    break;
                case DISTANCE_MARATHON:
                    distance = DISTANCE_42K;
                    break;
            }

            DynamicPlanProgramsBuilder planBuilder = new DynamicPlanProgramsBuilder()
                    .setStartDate(LocalDate.fromCalendar(Calendar.getInstance()))
                    .setTrainingPlanGoalType(type)
                    .setCampaignRef(campaignRef)
                    .setTargetDistance(distance);

            // A custom goal has no preset distance, so the user picks one first; fixed distances
            // skip straight to the motivation step.
            if (type == TrainingPlanGoalType.DISTANCE_CUSTOM)
            {
                //show the Distance Selector
                ((HostActivity)context).show(DynamicPlanDistanceSelectorFragment.class, DynamicPlanDistanceSelectorFragment.createArgs(true, planBuilder), false);
            }
            else
            {
                //show Motivation screen
                ((HostActivity)context).show(DynamicPlanMotivationFragment.class, DynamicPlanMotivationFragment.createArgs(planBuilder), false);
            }
        }
    }

    private class MyPrevMonthClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            fetchCalendar(calendarYearMonth.getPrevYearMonth());

            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_MY_PLAN, "Previous Month", null);
        }
    }

    private class MyNextMonthClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            fetchCalendar(calendarYearMonth.getNextYearMonth());

            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_MY_PLAN, "Next Month", null);
        }
    }

    /**
     * One instance is created per showCalendar call, so the remembered day and week views reset
     * whenever a month is fetched again.
     */
    private class MyDaySelectedListener implements DayView.DaySelectedListener
    {
        DayView dayView;
        WeekView weekView;

        @Override
        public void onDayClicked()
        {
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_MY_PLAN, "Day View", null);
        }

        @Override
        public void onDaySelected(TrainingPlanCalendarDay day, DayView dayView)
        {
            // Clears the highlight on the previously chosen day view before remembering the new
            // one, so at most one day looks selected. Reselecting the same view does not clear it.
            calendarDay = day;
            if (this.dayView != null && !this.dayView.equals(dayView))
            {
                this.dayView.clear();
            }
            this.dayView = dayView;

            // Compares today's date with the chosen date, then re-runs setupFab so the button
            // appears or hides to match.
            isCurrentDay = LocalDate.fromCalendar(Calendar.getInstance()).equals(day.date);
            trainingTabView.setSelectedDay(day.date);
            setupFab();
        }

        @Override
        public void onWeekSelected(TrainingPlanCalendarWeek week, WeekView weekView)
        {
            // Same single-highlight handling as for days. Each week selection lists that week's
            // sessions with a new item listener.
            if (this.weekView != null && !this.weekView.equals(weekView))
            {
                this.weekView.clear();
            }
            this.weekView = weekView;

            trainingTabView.showSessionPlans(week, new MySessionListItemSelectedListener());
        }

    }

    /**
     * Captures the month and the highlight flag at request time, so the reply renders the month it
     * was asked for, whatever calendarYearMonth holds by then.
     */
    private class MyMonthDataAddedCallback implements TrainingPlanManager.MonthDataAddedCallback
    {
        final boolean highlightFirstDay;
        final TrainingPlanCalendarYearMonth calendarYearMonth;

        private MyMonthDataAddedCallback(boolean highlightFirstDay, TrainingPlanCalendarYearMonth calendarYearMonth)
        {
            this.highlightFirstDay = highlightFirstDay;
            this.calendarYearMonth = calendarYearMonth;
        }

        @Override
        public void onFetched(TrainingPlanCalendarMonth calendarMonth, UaException e)
        {
            // The branch depends only on whether the month has sessions; the exception argument is
            // not consulted. Without sessions the tab shows the plan entry point.
            if (calendarMonth.hasSessions())
            {
                trainingTabView.hideProgress().showCalendar(highlightFirstDay, calendarYearMonth, calendarMonth, new MyPrevMonthClickListener(),
                        new MyNextMonthClickListener(), new MyDaySelectedListener());
            }
            else
            {
                //go download campaigns async
                sponsorshipManager.fetchSponsorCampaignsForUser();

                // The imperial flag comes from the current user's display measurement system. The
                // premium flag and a new plan-click listener go along with it.
                trainingTabView.hideProgress().showEntryPoint(userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL,
                                                              premiumManager.isPremiumFeatureEnabled(),
                                                              new MyOnTrainingPlanClickListener());
            }
        }
    }

    /**
     * The initial load uses a fresh year-month without first-day highlighting. Month navigation
     * goes through the overload that highlights.
     */
    private void fetchCalendar()
    {
        fetchCalendar(false, new TrainingPlanCalendarYearMonth());
    }

    private void fetchCalendar(TrainingPlanCalendarYearMonth calendarYearMonth)
    {
        fetchCalendar(true, calendarYearMonth);
    }

    private void fetchCalendar(boolean highlightFirstDay, TrainingPlanCalendarYearMonth calendarYearMonth)
    {
        // Stored before the request so the arrow listeners step from the requested month even
        // while the reply is pending.
        this.calendarYearMonth = calendarYearMonth;
        trainingTabView.showProgress();
        trainingPlanManager.fetchTrainingPlanMonthData(trainingPlanManager.createMonth(calendarYearMonth), false, CachePolicy.CACHE_ELSE_NETWORK, new MyMonthDataAddedCallback(highlightFirstDay, calendarYearMonth));
    }

    /**
     * Does nothing unless the tab is showing. The button belongs to the host activity, so
     * visibility and both listeners are reapplied each time this tab shows or a day is chosen.
     */
    private void setupFab()
    {
        if (isShowing)
        {
            FloatingActionButton fab = ((HostActivity)context).getFab();
            if (isCurrentDay)
            {
                fab.show();
            }
            else
            {
                fab.hide();
            }
            fab.setOnClickListener(new MyFabOnClickListener());
            fab.setOnLongClickListener(new MyFabOnLongClickListener());
        }
    }

    /**
     * Reads calendarDay.date. That field is set in onDaySelected, the same place that makes
     * isCurrentDay true and lets the button show.
     */
    private class MyFabOnClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            ((HostActivity)context).show(TrainingPlanEntryPointCreateFragment.class, TrainingPlanEntryPointCreateFragment.createArgs(REQUEST_CREATE_PLAN_FROM_CALENDAR, calendarDay.date), false);
        }
    }

    private class MyFabOnLongClickListener implements View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View v)
        {
            // Only in debug builds does a long press reset the popup suppression time to 0 and
            // consume the event; otherwise it returns false so the long press is not consumed.
            if (appConfig.isDebug())
            {
                trainingPlanSettings.setPopupsDisabledUntil(0L);
                Toast.makeText(context, "Training Plans Today Popup Ignore Reset", Toast.LENGTH_SHORT).show();
                return true;
            }
            return false;
        }
    }

    private class MySessionListItemSelectedListener implements SessionListItemView.SessionListItemSelected
    {
        @Override
        public void onSessionListItemSelected(TrainingPlanSession session)
        {
            MmfLogger.debug("---> session date: " + session.getDate().toString());
            // Recurring sessions build the plan href from TrainingPlanUtil's recurring URL; all
            // others use the dynamic-plan path. Both end with the plan id, and a trailing slash is
            // added when passed on, so id 42 yields the chosen prefix plus "42/".
            boolean isRecurring = session.getType() == TrainingPlanType.RECURRING;

            String planHref = isRecurring ? TrainingPlanUtil.getTrainingPlanRecurringUrl()+ session.getPlanId() : "/v7.1/training/dynamic_plan/" + session.getPlanId();

            ((HostActivity)context).show(SessionDetailsFragment.class, SessionDetailsFragment.createArgs(session.getRef().getHref(),planHref+"/"), false);

            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_MY_PLAN, "Workout Details", session.getTitle());
        }

        /**
         * These getters hand the controller's injected formatters and managers to the session list
         * items so they can render sessions.
         */
        @Override public ActivityTypeManager getActivityTypeManager() { return activityTypeManager; }
        @Override public ActivityTypeManagerHelper getActivityTypeManagerHelper() { return activityTypeManagerHelper; }
        @Override public DistanceFormat getDistanceFormat() { return distanceFormat; }
        @Override public DurationFormat getDurationFormat() { return durationFormat; }
    }

    /**
     * Maps each distance goal type to an upsell entry-point name, tracks it and returns it. A goal
     * type outside the five listed leaves entryPoint empty, and that empty value is still tracked
     * and returned.
     */
    private String trackUpsellClick(TrainingPlanGoalType goalType)
    {
        String entryPoint = "";

        if (goalType == TrainingPlanGoalType.DISTANCE_5KM)
            entryPoint = "training_plan_5k";
        else if (goalType == TrainingPlanGoalType.DISTANCE_10KM)
            entryPoint = "training_plan_10k";
        else if (goalType == TrainingPlanGoalType.DISTANCE_HALF_MARATHON)
            entryPoint = "training_plan_half";
        else if (goalType == TrainingPlanGoalType.DISTANCE_MARATHON)
            entryPoint = "training_plan_marathon";
        else if (goalType == TrainingPlanGoalType.DISTANCE_CUSTOM)
            entryPoint = "trianing_plan_custom";

        analyticsManager.trackMvpUpsellEvent("upsell_tapped", entryPoint);

        return entryPoint;
    }
}

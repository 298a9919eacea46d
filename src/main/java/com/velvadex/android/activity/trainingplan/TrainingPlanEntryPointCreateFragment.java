/*
 * Builds the plan-creation menu for a day picked on the calendar, using the request code and start
 * date that createArgs packed into the arguments. Each distance cell gets a listener that holds
 * its goal type, its target distance in metres and whether premium was enabled when the view was
 * built. Without premium, a tap opens the upgrade screen. With premium, the listener fills a
 * DynamicPlanProgramsBuilder with the start date, goal type and distance, then hands it to the
 * distance selector (custom goal) or to the motivation screen. The recurring cell skips the
 * builder and passes only the start date on to the recurring plan screen.
 */
package com.velvadex.android.activity.trainingplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanDistanceSelectorFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanMotivationFragment;
import com.velvadex.android.activity.trainingplan.recurring.RecurringPlanCreateFragment;
import com.velvadex.android.activity.trainingplan.view.TrainingPlanEntryPointCellView;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumUpgradeFragment;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanGoalType;

import javax.inject.Inject;

/**
 * Lets the user start a new plan from a day picked on the training calendar: one of the distance
 * goals (a dynamic plan, a premium feature) or a custom recurring plan. The chosen day becomes the
 * plan's start date.
 */
public class TrainingPlanEntryPointCreateFragment extends BaseFragment
{
    /**
     * Bundle keys shared by createArgs and onCreateSafe; a value only comes back out if both sides
     * use the same key.
     */
    private static final String ARG_REQUEST_CODE = "requestCode";
    private static final String ARG_START_DATE = "startDate";

    /**
     * Target distances in metres, as on the training tab.
     */
    private static final int DISTANCE_5K = 5000;
    private static final int DISTANCE_10K = 10000;
    /**
     * The half marathon and marathon lengths, rounded to whole metres.
     */
    private static final int DISTANCE_21K = 21097;
    private static final int DISTANCE_42K = 42195;

    /**
     * Queried once each time the view is created; the answer is then fixed inside each cell's
     * listener.
     */
    @Inject PremiumManager premiumManager;

    private int requestCode;
    /**
     * Start date for any plan created from this screen; it goes both into the dynamic builder and
     * to the recurring plan screen.
     */
    private LocalDate startDate;

    @Inject
    public TrainingPlanEntryPointCreateFragment()
    {
    }

    /**
     * Packs the arguments that onCreateSafe expects; the fragment must be shown with this bundle,
     * because onCreateSafe reads getArguments() without a null check.
     */
    public static Bundle createArgs(int requestCode, LocalDate startDate)
    {
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putParcelable(ARG_START_DATE, startDate);
        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        return "training_plan_create";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        requestCode = getArguments().getInt(ARG_REQUEST_CODE);
        // A missing start date is not rejected here; null is carried on into the builder and the
        // recurring screen.
        startDate = getArguments().getParcelable(ARG_START_DATE);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getHostActivity().setContentTitle(R.string.title_my_plan);
        View v = inflater.inflate(R.layout.fragment_training_plan_entry_point, container, false);

        // Read once so that every cell and its listener agree; a premium change while this screen
        // is open only takes effect after the view is rebuilt.
        boolean premium = premiumManager.isPremiumFeatureEnabled();
        setupCell(v, R.id.tp_5k_container, TrainingPlanGoalType.DISTANCE_5KM, DISTANCE_5K, premium);
        setupCell(v, R.id.tp_10k_container, TrainingPlanGoalType.DISTANCE_10KM, DISTANCE_10K, premium);
        setupCell(v, R.id.tp_21k_container, TrainingPlanGoalType.DISTANCE_HALF_MARATHON, DISTANCE_21K, premium);
        setupCell(v, R.id.tp_42k_container, TrainingPlanGoalType.DISTANCE_MARATHON, DISTANCE_42K, premium);
        // The custom goal has no fixed distance, so -1 is stored;
        // DynamicPlanDistanceSelectorFragment pre-fills its picker only when the target distance
        // is above zero, so the picker keeps its own starting value.
        setupCell(v, R.id.tp_custom_container, TrainingPlanGoalType.DISTANCE_CUSTOM, -1, premium);

        // The recurring plan is not gated on premium and does not use the dynamic builder.
        v.findViewById(R.id.tp_recurring_container).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_MY_PLAN, "Create Custom Training Plan", null);
                getHostActivity().show(RecurringPlanCreateFragment.class, RecurringPlanCreateFragment.createArgs(startDate), false);
            }
        });
        return v;
    }

    /**
     * The cells come from the training tab's entry point layout; only the MVP icon and the click
     * are set here.
     */
    private void setupCell(View root, int cellId, TrainingPlanGoalType type, int distance, boolean premium)
    {
        TrainingPlanEntryPointCellView cell = (TrainingPlanEntryPointCellView) root.findViewById(cellId);
        // The MVP icon marks a cell that needs premium, so it is visible exactly when the feature
        // is off.
        cell.setMvpIconVisible(!premium);
        cell.setOnClickListener(new MyPlanClickListener(type, distance, premium));
    }

    /**
     * Each instance is bound to one cell; its type, distance and premium flag are fixed when the
     * view is built.
     */
    private class MyPlanClickListener implements View.OnClickListener
    {
        private final TrainingPlanGoalType type;
        private final int distance;
        private final boolean premium;

        private MyPlanClickListener(TrainingPlanGoalType type, int distance, boolean premium)
        {
            this.type = type;
            this.distance = distance;
            this.premium = premium;
        }

        @Override
        public void onClick(View v)
        {
            // Dynamic plans are a premium feature; without it the upgrade screen is offered.
            if (!premium)
            {
                getHostActivity().show(PremiumUpgradeFragment.class,
                        PremiumUpgradeFragment.createArgs(false, false, "training_plan_create"));
                return;
            }
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_MY_PLAN, "Select Training Plan", type.getValue());

            // A fresh builder is made on every tap, so going back and picking another cell never
            // carries over the previous goal.
            DynamicPlanProgramsBuilder planBuilder = new DynamicPlanProgramsBuilder()
                    .setStartDate(startDate)
                    .setTrainingPlanGoalType(type)
                    .setTargetDistance(distance);

            // Custom goals still need a distance, so they go through the selector with tenths
            // enabled; fixed goals go straight to motivation.
            if (type == TrainingPlanGoalType.DISTANCE_CUSTOM)
            {
                getHostActivity().show(DynamicPlanDistanceSelectorFragment.class,
                        DynamicPlanDistanceSelectorFragment.createArgs(true, planBuilder), false);
            }
            else
            {
                getHostActivity().show(DynamicPlanMotivationFragment.class,
                        DynamicPlanMotivationFragment.createArgs(planBuilder), false);
            }
        }
    }
}

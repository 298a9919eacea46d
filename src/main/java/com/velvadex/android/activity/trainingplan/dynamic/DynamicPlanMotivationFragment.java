/*
 * Each of the three motivation buttons writes its motivation into the parcelable plan builder and
 * starts a program fetch built from that builder. The result fills the programs layout with one
 * row per program not marked disabled. A row's select button merges the builder's goal, start
 * date, motivation and campaign with the chosen program into a dynamic plan create request. The
 * builder is the state every step shares, so it goes into the saved instance state as well as the
 * arguments. Both server callbacks return early once the fragment is no longer added.
 */
package com.velvadex.android.activity.trainingplan.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.activity.trainingplan.DynamicPlanProgramsBuilder;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionDatabase;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamic;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicBuilder;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanMotivation;
import com.ua.zenvenix.internal.trainingplan.dynamic.goal.TrainingPlanGoalImpl;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgram;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager;

import javax.inject.Inject;

/**
 * Dynamic plan step after the goal (and, for a custom goal, the distance): the user says why they
 * train (fitter, longer, faster). The programs the server recommends for these choices are then
 * listed, and picking one creates the plan, after which the training calendar is shown.
 */
public class DynamicPlanMotivationFragment extends BaseFragment
{
    /**
     * Same key for the arguments and the saved state, so onCreateSafe can read the builder from
     * either bundle.
     */
    private static final String ARG_PLAN_BUILDER = "planBuilder";

    @Inject TrainingPlanProgramManager trainingPlanProgramManager;
    @Inject TrainingPlanDynamicManager trainingPlanDynamicManager;
    @Inject UaExceptionHandler exceptionHandler;

    /**
     * Arrives with the goal type, target distance, start date and campaign already set; the
     * motivation is added here before any fetch or create uses it.
     */
    private DynamicPlanProgramsBuilder planBuilder;
    private LinearLayout programsLayout;
    private View progress;

    @Inject
    public DynamicPlanMotivationFragment()
    {
    }

    public static Bundle createArgs(DynamicPlanProgramsBuilder planBuilder)
    {
        Bundle args = new Bundle();
        args.putParcelable(ARG_PLAN_BUILDER, planBuilder);
        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        return "training_plan_motivation";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        // Saved state wins because it also holds the motivation picked after the arguments were
        // made; on first creation only the arguments exist.
        Bundle source = savedInstanceState != null ? savedInstanceState : getArguments();
        planBuilder = source.getParcelable(ARG_PLAN_BUILDER);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getHostActivity().setContentTitle(R.string.title_my_plan);
        View v = inflater.inflate(R.layout.fragment_dynamic_plan_motivation, container, false);

        v.findViewById(R.id.tp_motivation_fitter).setOnClickListener(new MyMotivationClickListener(TrainingPlanMotivation.GO_FITTER));
        v.findViewById(R.id.tp_motivation_longer).setOnClickListener(new MyMotivationClickListener(TrainingPlanMotivation.GO_LONGER));
        v.findViewById(R.id.tp_motivation_faster).setOnClickListener(new MyMotivationClickListener(TrainingPlanMotivation.GO_FASTER));
        programsLayout = (LinearLayout) v.findViewById(R.id.tp_programs_layout);
        progress = v.findViewById(R.id.tp_programs_progress);
        // Nothing is loading until a motivation is tapped.
        progress.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        super.onSaveInstanceStateSafe(outState);
        // Keeps the picked motivation across recreation; onCreateSafe reads it back under the same
        // key.
        outState.putParcelable(ARG_PLAN_BUILDER, planBuilder);
    }

    /**
     * Rows of an earlier motivation are removed first, so tapping another motivation replaces the
     * list instead of appending to it.
     */
    private void fetchPrograms()
    {
        programsLayout.removeAllViews();
        progress.setVisibility(View.VISIBLE);
        trainingPlanProgramManager.fetchProgramList(planBuilder.build(), new MyFetchProgramsCallback());
    }

    /**
     * Builds the goal and plan from the builder and the picked program, then shows both spinners
     * until MyCreatePlanCallback hides them, whatever the result.
     */
    private void createPlan(TrainingPlanProgram program)
    {
        TrainingPlanGoalImpl goal = new TrainingPlanGoalImpl();
        goal.setType(planBuilder.getTrainingPlanGoalType());
        // The value is set only for a positive distance: a target of 5 sets the value 5, while 0
        // leaves the goal with its type alone.
        if (planBuilder.getTargetDistance() > 0)
        {
            goal.setValue(planBuilder.getTargetDistance());
        }

        TrainingPlanDynamicBuilder builder = trainingPlanDynamicManager.getBuilder()
                .setType(TrainingPlanType.DYNAMIC)
                .setName(program.getTitle())
                .setStartDate(planBuilder.getStartDate())
                .setMotivation(planBuilder.getMotivation())
                .setPlanGoal(goal)
                .setProgramTypeHref(program.getRef().getHref())
                .setCampaign(planBuilder.getCampaignRef());

        progress.setVisibility(View.VISIBLE);
        getHostActivity().showToolbarLoadingSpinner(true);
        trainingPlanDynamicManager.createTrainingPlanDynamic(builder.build(), new MyCreatePlanCallback());
    }

    /**
     * One listener per motivation button. A click tracks the choice, stores it in the builder and
     * refetches, so the builder already holds the motivation when createPlan reads it.
     */
    private class MyMotivationClickListener implements View.OnClickListener
    {
        private final TrainingPlanMotivation motivation;

        private MyMotivationClickListener(TrainingPlanMotivation motivation)
        {
            this.motivation = motivation;
        }

        @Override
        public void onClick(View v)
        {
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_MY_PLAN, "Select Motivation", motivation.getValue());
            planBuilder.setMotivation(motivation);
            fetchPrograms();
        }
    }

    private class MyFetchProgramsCallback implements FetchCallback<EntityList<TrainingPlanProgram>>
    {
        @Override
        public void onFetched(EntityList<TrainingPlanProgram> programs, UaException e)
        {
            // The fetch may finish after the fragment has left its activity; its views and host
            // are then not used.
            if (!isAdded())
            {
                return;
            }
            progress.setVisibility(View.GONE);
            // On failure the progress is hidden and no rows are added.
            if (e != null)
            {
                exceptionHandler.handleException(e);
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // isEnabled is a Boolean, and only an explicit false skips a program, so null counts
            // as enabled; likewise the recommended badge shows only for an explicit true.
            for (final TrainingPlanProgram program : programs.getAll())
            {
                // Programs the server marks as disabled are not offered.
                if (Boolean.FALSE.equals(program.isEnabled()))
                {
                    continue;
                }
                // Inflated against programsLayout for its layout params but not attached; addView
                // below attaches it once the row is filled.
                View row = inflater.inflate(R.layout.view_dynamic_plan_program, programsLayout, false);
                ((TextView) row.findViewById(R.id.tp_program_title)).setText(program.getTitle());
                ((TextView) row.findViewById(R.id.tp_program_description)).setText(program.getDescription());
                row.findViewById(R.id.tp_program_recommended)
                        .setVisibility(Boolean.TRUE.equals(program.isRecommended()) ? View.VISIBLE : View.GONE);
                Button select = (Button) row.findViewById(R.id.tp_program_select);
                // Each row's listener keeps its own final program, so the tapped row decides which
                // program createPlan uses.
                select.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        createPlan(program);
                    }
                });
                programsLayout.addView(row);
            }
        }
    }

    private class MyCreatePlanCallback implements CreateCallback<TrainingPlanDynamic>
    {
        @Override
        public void onCreated(TrainingPlanDynamic plan, UaException e)
        {
            if (!isAdded())
            {
                return;
            }
            // Both spinners turned on in createPlan are turned off before either outcome is
            // handled.
            progress.setVisibility(View.GONE);
            getHostActivity().showToolbarLoadingSpinner(false);
            if (e == null)
            {
                // the plan's sessions are new: the calendar's cached months go
                TrainingPlanSessionDatabase.getInstance(getContext()).removeAll();
                // Success leaves this flow for the dashboard opened on its My Plan tab.
                getHostActivity().show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.MY_PLAN), true);
            }
            else
            {
                exceptionHandler.handleException(e);
            }
        }
    }
}

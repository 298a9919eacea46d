/*
 * Shows a DistancePicker for the dynamic plan builder carried over from the previous step. On
 * Next, it writes the picked distance into the builder and opens the motivation screen with it.
 * The builder comes from saved state when there is one, otherwise from the arguments, and it is
 * written back on save, so it survives recreation with whatever distance it held. The picker is
 * set to the user's display measurement system, a range of 1 to 100 units and optional tenths.
 */
package com.velvadex.android.activity.trainingplan.dynamic;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.trainingplan.DynamicPlanProgramsBuilder;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.Button;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

/**
 * Custom-goal step of the dynamic plan flow: the user picks the race distance, which is stored in
 * metres on the plan builder before the motivation screen opens.
 */
public class DynamicPlanDistanceSelectorFragment extends BaseFragment
{
    private static final String ARG_SHOW_DECIMAL_PART = "showDecimalPart";
    private static final String ARG_PLAN_BUILDER = "planBuilder";

    /**
     * Picker range in whole kilometres or miles.
     */
    private static final int MIN_DISTANCE = 1;
    private static final int MAX_DISTANCE = 100;

    @Inject UserManager userManager;

    /**
     * Shared by onCreateSafe, the Next listener and saved state; it changes only when Next
     * succeeds.
     */
    private DynamicPlanProgramsBuilder planBuilder;
    private DistancePicker distancePicker;

    @Inject
    public DynamicPlanDistanceSelectorFragment()
    {
    }

    /**
     * @param showDecimalPart whether tenths of a kilometre (or mile) can be picked
     */
    public static Bundle createArgs(boolean showDecimalPart, DynamicPlanProgramsBuilder planBuilder)
    {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_DECIMAL_PART, showDecimalPart);
        args.putParcelable(ARG_PLAN_BUILDER, planBuilder);
        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        return "training_plan_distance";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        // Saved state wins over the arguments; both store the builder under the same key.
        Bundle source = savedInstanceState != null ? savedInstanceState : getArguments();
        planBuilder = source.getParcelable(ARG_PLAN_BUILDER);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getHostActivity().setContentTitle(R.string.title_my_plan);
        View v = inflater.inflate(R.layout.fragment_dynamic_plan_distance_selector, container, false);

        // Created in code with no attributes, then configured in the order DistancePicker needs:
        // unit, range, tenths, setPickerRanges, and only then a value.
        distancePicker = new DistancePicker(getActivity(), null);
        distancePicker.setIsImperial(userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL);
        distancePicker.setMajorMinMax(MIN_DISTANCE, MAX_DISTANCE);
        // Read from the arguments even after recreation, because saved state does not hold this
        // flag.
        distancePicker.showDecimalPart(getArguments().getBoolean(ARG_SHOW_DECIMAL_PART));
        distancePicker.setPickerRanges();
        // Only a positive distance is pre-filled; the custom goal arrives with -1, so the picker
        // keeps its own starting value.
        if (planBuilder.getTargetDistance() > 0)
        {
            distancePicker.setValueMeters(planBuilder.getTargetDistance());
        }

        LinearLayout pickerContainer = (LinearLayout) v.findViewById(R.id.tp_distance_picker_container);
        pickerContainer.setGravity(Gravity.CENTER);
        pickerContainer.addView(distancePicker);

        Button next = (Button) v.findViewById(R.id.tp_distance_next);
        next.setOnClickListener(new MyNextClickListener());
        return v;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        super.onSaveInstanceStateSafe(outState);
        outState.putParcelable(ARG_PLAN_BUILDER, planBuilder);
    }

    private class MyNextClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The picked units become whole metres: 26.2 mi gives 42165 m, and 10.0 km gives 10000
            // m.
            int meters = (int) Math.round(distancePicker.getValueMeters());
            // Guards against a zero or negative pick: the builder is left unchanged and the screen
            // stays open.
            if (meters <= 0)
            {
                Toast.makeText(getContext(), R.string.tp_choose_distance, Toast.LENGTH_SHORT).show();
                return;
            }
            // The same builder instance is updated and passed on, so the motivation screen gets
            // the goal type, start date and this distance together.
            planBuilder.setTargetDistance(meters);
            getHostActivity().show(DynamicPlanMotivationFragment.class, DynamicPlanMotivationFragment.createArgs(planBuilder), false);
        }
    }
}

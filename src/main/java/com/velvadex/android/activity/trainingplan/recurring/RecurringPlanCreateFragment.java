/*
 * The create button reads the trimmed name and the checked week day boxes. An empty name or no
 * days shows a toast and sends nothing; otherwise a recurring plan starting on the argument's date
 * is sent for creation. While that request runs the button is disabled and the toolbar spinner
 * shows. The callback opens the dashboard's My Plan tab on success or re-enables the button on
 * failure.
 */
package com.velvadex.android.activity.trainingplan.recurring;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionDatabase;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.WeekDay;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurring;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringImpl;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Creates a custom (recurring) training plan starting on the given date: the user names the plan
 * and picks the week days it trains on. On success the training calendar is shown.
 */
public class RecurringPlanCreateFragment extends BaseFragment
{
    private static final String ARG_START_DATE = "startDate";

    /**
     * Check box ids in WeekDay order, Monday first.
     */
    private static final int[] WEEK_DAY_IDS = {
            R.id.recurring_plan_monday, R.id.recurring_plan_tuesday, R.id.recurring_plan_wednesday,
            R.id.recurring_plan_thursday, R.id.recurring_plan_friday, R.id.recurring_plan_saturday,
            R.id.recurring_plan_sunday
    };

    @Inject TrainingPlanRecurringManager trainingPlanRecurringManager;
    @Inject UaExceptionHandler exceptionHandler;

    private LocalDate startDate;
    private EditText name;
    /**
     * Filled in onCreateViewSafe at the same indexes as WEEK_DAY_IDS; index i later maps to
     * WeekDay.values()[i].
     */
    private CheckBox[] weekDays = new CheckBox[WEEK_DAY_IDS.length];
    private Button create;

    @Inject
    public RecurringPlanCreateFragment()
    {
    }

    public static Bundle createArgs(LocalDate startDate)
    {
        Bundle args = new Bundle();
        args.putParcelable(ARG_START_DATE, startDate);
        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        return "training_plan_recurring_create";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        // Read only from the arguments, which the framework keeps across recreation.
        startDate = getArguments().getParcelable(ARG_START_DATE);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getHostActivity().setContentTitle(R.string.create_custom_plan);
        View v = inflater.inflate(R.layout.fragment_recurring_plan_create, container, false);

        name = (EditText) v.findViewById(R.id.recurring_plan_name);
        TextView start = (TextView) v.findViewById(R.id.recurring_plan_start_date);
        // Without a start date the label keeps whatever text the layout gives it.
        if (startDate != null)
        {
            // Full date style of the default locale, from the date's calendar time.
            start.setText(DateFormat.getDateInstance(DateFormat.FULL).format(startDate.toCalendar().getTime()));
        }
        for (int i = 0; i < WEEK_DAY_IDS.length; i++)
        {
            weekDays[i] = (CheckBox) v.findViewById(WEEK_DAY_IDS[i]);
        }
        create = (Button) v.findViewById(R.id.recurring_plan_create);
        create.setOnClickListener(new MyCreateClickListener());
        return v;
    }

    private class MyCreateClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Days are gathered in array order, so checking Monday and Thursday gives the WeekDay
            // values at indexes 0 and 3, in that order.
            List<WeekDay> days = new ArrayList<>();
            for (int i = 0; i < weekDays.length; i++)
            {
                if (weekDays[i].isChecked())
                {
                    days.add(WeekDay.values()[i]);
                }
            }
            // Trimming makes a name of only spaces count as empty.
            String planName = name.getText().toString().trim();
            if (TextUtils.isEmpty(planName) || days.isEmpty())
            {
                Toast.makeText(getContext(), R.string.training_plan_incomplete, Toast.LENGTH_SHORT).show();
                return;
            }

            TrainingPlanRecurringImpl plan = new TrainingPlanRecurringImpl();
            plan.type = TrainingPlanType.RECURRING;
            plan.name = planName;
            plan.startDate = startDate;
            plan.weekDays = days;
            plan.stopped = false;

            // Disabled so a second tap cannot send a second plan while the first request is
            // pending; only the failure path enables it again, because success navigates away.
            create.setEnabled(false);
            getHostActivity().showToolbarLoadingSpinner(true);
            trainingPlanRecurringManager.createTrainingPlanRecurring(plan, new MyCreateCallback());
        }
    }

    private class MyCreateCallback implements CreateCallback<TrainingPlanRecurring>
    {
        @Override
        public void onCreated(TrainingPlanRecurring entity, UaException e)
        {
            // The request may finish after the fragment is detached, when the host and views are
            // not used.
            if (!isAdded())
            {
                return;
            }
            getHostActivity().showToolbarLoadingSpinner(false);
            if (e == null)
            {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_MY_PLAN, "Custom Training Plan Created", null);
                // the plan's sessions are new: the calendar's cached months go
                TrainingPlanSessionDatabase.getInstance(getContext()).removeAll();
                // Success opens the dashboard on its My Plan tab.
                getHostActivity().show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.MY_PLAN), true);
            }
            else
            {
                create.setEnabled(true);
                exceptionHandler.handleException(e);
            }
        }
    }
}

/*
 * Screen for defining a weekly goal: the user picks an activity type, a goal type, a target and
 * whether it starts this week or next. Every choice lives in one GoalModel, which is restored from
 * saved state or fragment arguments and then has its empty fields filled with defaults. Each row
 * opens a dialog whose listener writes the model and refreshes that row and the description text.
 * Saving, from the menu item or the done button, turns the model into user goal builder calls and
 * sends them to userGoalManager. The callback then either closes the screen or re-enables the
 * button.
 */
package com.velvadex.android.activity.goals;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.DurationDialog;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Operator;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.internal.Period;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalBuilder;
import com.ua.zenvenix.internal.usergoal.UserGoalCriteriaBuilder;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoal.UserGoalThresholdMetricBuilder;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CreateGoalFragment  extends BaseFragment
{
	
	/**
	 * These view fields are null until onCreateViewSafe inflates the layout, so the listeners that
	 * touch them assume the view exists.
	 */
	private TextView activityType, goalType, goalTarget;
	private TextView start, goalDescription;
	private View activityTypeRow, goalTypeRow, goalTargetRow, startRow;
	private Button doneButton;
	/**
	 * The injected fields are package-private so the inject adapter can assign them directly.
	 */
	@Inject UserManager userManager;
	@Inject UserGoalManager userGoalManager;
	@Inject UaExceptionHandler exceptionHandler;
	@Inject GoalHelper goalHelper;
	@Inject DistanceFormat distanceFormat;
	
	/**
	 * goalTarget is stored in base units: a workout count, meters for distance and, for the
	 * duration default, seconds. Dialog results are converted into these units before they are
	 * stored.
	 */
	GoalModel model;
	
	/**
	 * This key is used only for the incoming arguments; saved state is written under a separate
	 * "GoalModel" key.
	 */
	private static final String ARG_GOAL_MODEL = "goal_model";
	
	@Override
	public String getAnalyticsKey()
	{
		return "goal_create";
	}
	
	public static Bundle createArgs(GoalModel goalModel) {
		Bundle args = new Bundle();
		args.putParcelable(ARG_GOAL_MODEL, goalModel);
		return args;
	}

	@Override
	public void onCreateSafe(Bundle savedInstanceState)
	{
		// After a restore the model is taken as saved, and defaults are not applied again because
		// they were filled in when it was first created.
		if(savedInstanceState != null) {
			model = savedInstanceState.getParcelable("GoalModel");
		} else {
			if(getArguments() != null) {
				model=getArguments().getParcelable(ARG_GOAL_MODEL);
			}
			// Missing arguments and arguments without a model both end in a fresh GoalModel.
			if(model==null) {
				model=new GoalModel();
			}
			// setDefaultValues fills only empty fields, so values passed in through createArgs are
			// kept.
			setDefaultValues();
		}
	}
	
	@Override
	public void onSaveInstanceStateSafe(Bundle outState)
	{
		super.onSaveInstanceStateSafe(outState);
		// The key must match the one read in onCreateSafe, or a restored fragment ends up with a
		// null model.
		outState.putParcelable("GoalModel", model);
	}
	
	@Override
	public View onCreateViewSafe(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		getHostActivity().setContentTitle(R.string.create_goal);
		setHasOptionsMenu(true);
		
		View view = inflater.inflate(R.layout.fragment_create_goal, container, false);
		
		activityTypeRow = view.findViewById(R.id.activityTypeRow);
		goalTypeRow = view.findViewById(R.id.goalTypeRow);
		goalTargetRow = view.findViewById(R.id.goalTargetRow);
		startRow = view.findViewById(R.id.startRow);
		activityType = (TextView) view.findViewById(R.id.activityType);
		goalType = (TextView) view.findViewById(R.id.goalType);
		goalTarget = (TextView) view.findViewById(R.id.goalTarget);
		start = (TextView) view.findViewById(R.id.start);
		goalDescription = (TextView) view.findViewById(R.id.goalDescription);
		doneButton = (Button) view.findViewById(R.id.buttonDone);
		
		doneButton.setOnClickListener(new CreateGoalButtonClickListener());
		activityTypeRow.setOnClickListener(new MyActivityTypeClickListener());
		goalTypeRow.setOnClickListener(new MyGoalTypeClickListener());
		goalTargetRow.setOnClickListener(new MyGoalTargetClickListener());
		startRow.setOnClickListener(new MyStartClickListener());
		
		// updateView reads resourceId from both enums, so it depends on onCreateSafe having set
		// the model and its defaults.
		updateView();

		return view;
	}
	


	@Override
	public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
		
		MenuItem saveMenuItem = menu.add(Menu.NONE, R.id.menu_save, Menu.NONE, R.string.save);
		MenuItemIconCompat.setIcon(getContext(), saveMenuItem, R.drawable.ic_check_black);
        MenuItemCompat.setShowAsAction(saveMenuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);

	}

	@Override
	public boolean onOptionsItemSelectedSafe(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_save:
				createGoal();
			break;
		}
		return false;
	}
	
	private void setDefaultValues() {
		// The default activity follows the app type, and any app type other than run, ride or walk
		// falls back to ANY.
		if(model.goalActivityType == null) {
			if(appConfig.getAppType() == AppConfig.AppType.RUN) {
				model.goalActivityType = GoalActivityType.RUN;
			} else if (appConfig.getAppType() == AppConfig.AppType.RIDE) {
				model.goalActivityType = GoalActivityType.RIDE;
			} else if (appConfig.getAppType() == AppConfig.AppType.WALK) {
				model.goalActivityType = GoalActivityType.WALK;
			} else {
				model.goalActivityType = GoalActivityType.ANY;
			}
		}
		
		if(model.goalType == null) {
			model.goalType = GoalType.WORKOUTS;
		}
		
		// A target of exactly 0.0 counts as unset, so a model passed in with target 0 gets the
		// default for its goal type.
		if(model.goalTarget == 0.0d) {
			setDefaultTargetForType();
		}
		
		if(null == model.startDate) {
			model.startDate = model.getDefaultStartDate();
		}
	}

	/**
	 * @return the start (Sunday, midnight) of this week or next week, depending on the model.
	 */
	private Date getStartDate() {
		// Which Sunday DAY_OF_WEEK picks depends on the Calendar's first day of the week for the
		// default locale; the one-week shift is applied before that field is set.
		Calendar cal = Calendar.getInstance();
		if (!model.startsThisWeek) {
			cal.add(Calendar.WEEK_OF_YEAR, 1);
		}
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal.getTime();
	}
	
	private void updateView() {
		activityType.setText(model.goalActivityType.resourceId);
		goalType.setText(model.goalType.resourceId);
		goalTarget.setText(goalHelper.buildTargetString(model));
		start.setText(model.startsThisWeek ? R.string.thisWeek : R.string.nextWeek);
		goalDescription.setText(goalHelper.buildDescriptionString(model, true));
	}
	
	/**
	 * A target in one goal type's units means nothing in another's, so changing the type replaces
	 * the target and redraws only the target row.
	 */
	private void resetTarget() {
		setDefaultTargetForType();
		goalTarget.setText(goalHelper.buildTargetString(model));
	}
	
	/**
	 * Each case sets a one-unit default in base units. For example, DURATION gives 1 hour
	 * converted by TimeUnit to 3600 seconds, and DISTANCE gives one mile or one kilometre in
	 * meters, depending on the user's distance setting.
	 */
	private void setDefaultTargetForType() {
		switch (model.goalType) {
			case WORKOUTS:
				model.goalTarget = 1.0d;
				break;
			case DISTANCE:
				if (distanceFormat.useImperialForDistance()) {
					model.goalTarget = (double)Utils.milesToMeters(1f);
				} else {
					model.goalTarget = (double)Utils.kmToMeters(1f);
				}
				break;
			case DURATION:
				model.goalTarget = (double)TimeUnit.SECONDS.convert(1, TimeUnit.HOURS);
				break;
		}
	}
	
	
	private void createGoal() {
		// The button stays disabled while the request is pending, and only the failure branch of
		// MyCreateGoalCallBack turns it back on.
		doneButton.setEnabled(false);

		UserGoalThresholdMetricBuilder thresholdMetricBuilder = userGoalManager.getThresholdMetricBuilder();
		UserGoalBuilder goalBuilder = userGoalManager.getBuilder();
		UserGoalCriteriaBuilder userGoalCriteriaBuilder = userGoalManager.getCriteriaBuilder();
		
		// The goal counts as met when the summed value of the goal type's data field is at least
		// model.goalTarget.
		thresholdMetricBuilder.setDataTypeField(model.goalType.dateType, model.goalType.dateField)
			.setOperator(Operator.GREATER_THAN_EQUAL)
			.setValue(model.goalTarget);
		
		// A null tag adds no activity filter, so the criteria then cover sessions of every type.
		if(model.goalActivityType.activityTypeTag != null) {
			userGoalCriteriaBuilder.addTag(model.goalActivityType.activityTypeTag);
		}
		// Every branch includes the same four summary fields and differs only in order, with the
		// goal type's own field listed first.
		if(model.goalType == GoalType.WORKOUTS) {
			userGoalCriteriaBuilder.includeDataFieldType(BaseDataTypes.TYPE_SESSIONS_SUMMARY, BaseDataTypes.FIELD_SESSIONS_SUM);
			userGoalCriteriaBuilder.includeDataFieldType(BaseDataTypes.TYPE_DISTANCE_SUMMARY, BaseDataTypes.FIELD_DISTANCE_SUM);
			userGoalCriteriaBuilder.includeDataFieldType(BaseDataTypes.TYPE_SESSIONS_SUMMARY, BaseDataTypes.FIELD_SESSIONS_DURATION_SUM);
			userGoalCriteriaBuilder.includeDataFieldType(BaseDataTypes.TYPE_ENERGY_EXPENDED_SUMMARY, BaseDataTypes.FIELD_ENERGY_EXPENDED_SUM);
		} else if(model.goalType == GoalType.DISTANCE) {
			userGoalCriteriaBuilder.includeDataFieldType(BaseDataTypes.TYPE_DISTANCE_SUMMARY, BaseDataTypes.FIELD_DISTANCE_SUM);
			userGoalCriteriaBuilder.includeDataFieldType(BaseDataTypes.TYPE_SESSIONS_SUMMARY, BaseDataTypes.FIELD_SESSIONS_SUM);
			userGoalCriteriaBuilder.includeDataFieldType(BaseDataTypes.TYPE_SESSIONS_SUMMARY, BaseDataTypes.FIELD_SESSIONS_DURATION_SUM);
			userGoalCriteriaBuilder.includeDataFieldType(BaseDataTypes.TYPE_ENERGY_EXPENDED_SUMMARY, BaseDataTypes.FIELD_ENERGY_EXPENDED_SUM);
		} else if(model.goalType == GoalType.DURATION) {
			userGoalCriteriaBuilder.includeDataFieldType(BaseDataTypes.TYPE_SESSIONS_SUMMARY, BaseDataTypes.FIELD_SESSIONS_DURATION_SUM);
			userGoalCriteriaBuilder.includeDataFieldType(BaseDataTypes.TYPE_SESSIONS_SUMMARY, BaseDataTypes.FIELD_SESSIONS_SUM);
			userGoalCriteriaBuilder.includeDataFieldType(BaseDataTypes.TYPE_DISTANCE_SUMMARY, BaseDataTypes.FIELD_DISTANCE_SUM);
			userGoalCriteriaBuilder.includeDataFieldType(BaseDataTypes.TYPE_ENERGY_EXPENDED_SUMMARY, BaseDataTypes.FIELD_ENERGY_EXPENDED_SUM);
		}

		// There is only one threshold, and it is joined with AND.
		userGoalCriteriaBuilder.addThreshold(thresholdMetricBuilder.build(), UserGoalCriteriaBuilder.Operation.AND);
		userGoalCriteriaBuilder.setScope("sessions");

		// The goal repeats weekly from model.startDate and is created at the private privacy level
		// for the current user.
		goalBuilder.setPeriod(Period.ONE_WEEK);
		goalBuilder.setPrivacy(PrivacyHelper.getPrivacy(Privacy.Level.PRIVATE));
		goalBuilder.setStartDate(model.startDate);
		goalBuilder.addCriteria(userGoalCriteriaBuilder.build());
		goalBuilder.setUser(userManager.getCurrentUser());

		// The call is asynchronous; the outcome arrives in MyCreateGoalCallBack.
		userGoalManager.createUserGoal(goalBuilder.build(), new MyCreateGoalCallBack());
		
		// The submit event is logged as soon as the request is sent, before the result is known.
		analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_create_submit", model.goalType.dateField.getId());
	}
	
	
	/*************************************** UI Event Handler Classes ***************************************/
	
	private class CreateGoalButtonClickListener implements View.OnClickListener 
	{
		public CreateGoalButtonClickListener() {
			super();
		}

		@Override
		public void onClick(View v)
		{
			createGoal();
		}
	}
	
	private class MyCreateGoalCallBack implements CreateCallback<UserGoal> {

		@Override
		public void onCreated(UserGoal entity, UaException uaException) {
			// The response can arrive after the fragment has been detached; in that case nothing
			// runs, neither the toast nor a button re-enable.
			if (isAdded()) {
				if (uaException == null)
				{
					Toast.makeText(getActivity(), R.string.goal_created, Toast.LENGTH_SHORT).show();
					// On success the toast is shown and the screen closes; on failure the handler
					// reports the error and the button is enabled again so the user can retry.
					finish();
				} else {
					exceptionHandler.handleException("Goal create failed", uaException);
					doneButton.setEnabled(true);
				}
			}
		}
	}
	


	
	/**************************************** UI Listener Classes ****************************************/
	
	private class MyActivityTypeClickListener implements View.OnClickListener, GoalActivityTypeDialog.Listener {

		@Override
		public void onClick(View v) {
			
			GoalActivityTypeDialog dialog = new GoalActivityTypeDialog();
			dialog.setListener(this);
			dialog.show(getFragmentManager(), "GoalActivityTypeDialog");
		}

		@Override
		public void onActivityTypeSelected(GoalActivityType goalActivityType) {
			// Picking the same activity again changes nothing and logs no event.
			if(model.goalActivityType != goalActivityType) {
				model.goalActivityType = goalActivityType;
				activityType.setText(goalActivityType.resourceId);
				goalDescription.setText(goalHelper.buildDescriptionString(model, true));
				analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_create_edit_activity", goalActivityType.activityTypeTag);
			}
		}
	}
	
	private class MyGoalTypeClickListener implements View.OnClickListener, GoalTypeDialog.Listener {

		@Override
		public void onClick(View v) {
			
			GoalTypeDialog dialog = new GoalTypeDialog();
			dialog.setListener(this);
			dialog.show(getFragmentManager(), "GoalTypeDialog");
		}

		@Override
		public void onGoalTypeSelected(GoalType type) {
			// A changed type also resets the target, because the old value is in another type's
			// units.
			if(model.goalType != type) {
				model.goalType = type;
				goalType.setText(type.resourceId);
				resetTarget();
				goalDescription.setText(goalHelper.buildDescriptionString(model, true));
				
				analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_create_edit_type", model.goalType.dateField.getId());
			}
		}
	}
	
	private class MyGoalTargetClickListener implements View.OnClickListener, 
		DurationDialog.DurationDialogListener, NumberEntryDialog.Listener 
	{
		@Override
		public void onClick(View v)
		{
			if (model.goalType == GoalType.DURATION) {
				// The cast to int drops any fractional part of the stored target before it seeds
				// the duration dialog.
				int duration = (int)model.goalTarget;
				GoalDurationDialog dialog = GoalDurationDialog.newInstance(duration);
				dialog.setListener(this);
				dialog.setTitle(R.string.duration_target_dialog_title);
				dialog.show(getFragmentManager(), "DurationDialog");
			} else if (model.goalType == GoalType.DISTANCE) {

				// The distance dialog is prefilled with the displayed target string, allows
				// decimals and is bounded from 1 to 9999; the workouts dialog accepts whole
				// numbers from 1 to 99.
				NumberEntryDialog dialog = NumberEntryDialog.newInstance(goalHelper.buildTargetString(model),
						R.string.distance_target_dialog_title,
						InputType.TYPE_NUMBER_FLAG_DECIMAL, 1, 9999);
				dialog.setListener(this);
				dialog.show(getFragmentManager(), "DistanceDialog");
			} else if (model.goalType == GoalType.WORKOUTS) {
				
				NumberEntryDialog dialog = NumberEntryDialog.newInstance(goalHelper.buildTargetString(model),
						R.string.workouts_target_dialog_title, InputType.TYPE_CLASS_NUMBER, 1, 99);
				dialog.setListener(this);
				dialog.show(getFragmentManager(), "NumWorkoutsDialog");
			}
		}

		@Override
		public void onResult(int duration) {
			// A result of zero or less is ignored, and the model keeps its previous target.
			if (duration > 0) {
				model.goalTarget = duration;
				goalTarget.setText(goalHelper.buildTargetString(model));
				goalDescription.setText(goalHelper.buildDescriptionString(model, true));
				analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_create_edit_target", Integer.toString(duration));
			}
		}

		@Override
		public void onNumberSet(String value) {
			
			// A value that does not parse as a number makes Double.valueOf throw
			// NumberFormatException.
			double v = Double.valueOf(value);
			// Distance is entered in the user's display unit and converted to meters, so an entry
			// of 5 with metric units is stored as kmToMeters(5); workout counts are stored as
			// typed.
			if (model.goalType == GoalType.DISTANCE) {
				if (distanceFormat.useImperialForDistance()) {
					v = Utils.milesToMeters(v);
				} else {
					v = Utils.kmToMeters(v);
				}
			}
			model.goalTarget = v;
			goalTarget.setText(goalHelper.buildTargetString(model));
			goalDescription.setText(goalHelper.buildDescriptionString(model, true));
			// The raw entered string is logged, not the converted value.
			analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_create_edit_target", value);
		}
	}
	
	
	
	private class MyStartClickListener implements View.OnClickListener, GoalStartDateDialog.Listener {

		@Override
		public void onClick(View v) 
		{
			GoalStartDateDialog dialog = new GoalStartDateDialog();
			dialog.setListener(this);
			dialog.show(getFragmentManager(), "GoalStartTimeDialog");
		}

		@Override
		public void onOptionSelected(boolean startsThisWeek) 
		{
			model.startsThisWeek = startsThisWeek;
			// The start date is recomputed from startsThisWeek each time, replacing the default
			// that setDefaultValues took from the model.
			model.startDate = getStartDate();
			start.setText(model.startsThisWeek ? R.string.thisWeek : R.string.nextWeek);
			goalDescription.setText(goalHelper.buildDescriptionString(model, true));
			
			analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_create_edit_start", startsThisWeek? "This Week" : "Next Week");
		}
	}
}

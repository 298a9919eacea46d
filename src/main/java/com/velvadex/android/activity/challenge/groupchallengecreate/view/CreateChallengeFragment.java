/*
 * Keeps every choice in one ChallengeModel. onCreateSafe restores it from saved state, else takes
 * it from the arguments, else builds a new one from the preset type arguments. Each picker dialog
 * writes into the model and then calls updateViews, which redraws the whole form from it. The name
 * is the only value held in a view, so storeName copies it into the model before the model is
 * saved, handed to another screen or returned. The friend picker and the review screen are opened
 * with request codes and send back a model that replaces this one.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.Duration;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.Recurrence;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.datapoint.BaseDataTypes;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * First step of creating a friend challenge: name, challenge type, activity type, duration,
 * recurrence, dates and invitees are gathered into a ChallengeModel, which the review screen
 * (ChallengeDetailsFragment) then creates. Opened empty, with a preset type (and activity type)
 * from a deep link, or with an existing model when editing from the review screen.
 */
public class CreateChallengeFragment extends BaseFragment
{
    /**
     * Key for the preset activity type; it is read only when no model came in the arguments.
     */
    private static final String ARG_ACTIVITY_TYPE = "activityType";

    private static final int REQUEST_CODE_FRIENDS = 1;
    private static final int REQUEST_CODE_DETAILS = 2;

    /**
     * A static final String, so the pattern is fixed for the life of the process.
     */
    private static final String dateFormat = Utils.getLocalizedDateFormat("MMMM d, yyyy");

    private ChallengeModel model;

    private EditText name;
    private TextView challengeType;
    private View activityTypeLayout;
    private TextView activityType;
    private TextView duration;
    private TextView recurrence;
    private TextView startDate;
    private View endDateLayout;
    private TextView endDate;
    private TextView invites;
    private Button next;

    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;

    /**
     * Default constructor needed for Fragment re-creation
     */
    @Inject
    public CreateChallengeFragment()
    {
    }

    @Override
    public String getAnalyticsKey()
    {
        return "create_challenge";
    }

    public static Bundle createArgs()
    {
        return new Bundle();
    }

    public static Bundle createArgs(ChallengeModel model)
    {
        Bundle bundle = new Bundle(1);
        bundle.putParcelable(ChallengeModel.ARG_CHALLENGE_MODEL, model);
        return bundle;
    }

    /**
     * Arguments for a new challenge with a preset challenge type and activity type; either may be
     * null.
     */
    public static Bundle createArgs(ChallengeType challengeType, ActivityType activityType)
    {
        Bundle bundle = new Bundle(2);
        // Stored as a Serializable; a null type is stored as null, and onCreateSafe then sets a
        // null type.
        bundle.putSerializable(ChallengeType.ARG_CHALLENGE_TYPE, challengeType);
        bundle.putParcelable(ARG_ACTIVITY_TYPE, activityType);
        return bundle;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        // Saved state wins over the arguments, so edits made before a recreation are kept.
        if (savedInstanceState != null)
        {
            model = savedInstanceState.getParcelable(ChallengeModel.ARG_CHALLENGE_MODEL);
        }
        else
        {
            Bundle args = getArguments();
            if (args != null)
            {
                model = args.getParcelable(ChallengeModel.ARG_CHALLENGE_MODEL);
            }
            // A model passed in the arguments, when editing from the review screen, is used as is;
            // the preset values apply only when none came.
            if (model == null)
            {
                model = new ChallengeModel();
                if (args != null)
                {
                    // A missing key yields null, and the cast passes null through, so the type and
                    // activity type simply stay unset.
                    model.setChallengeType((ChallengeType) args.getSerializable(ChallengeType.ARG_CHALLENGE_TYPE));
                    model.setActivityType((ActivityType) args.getParcelable(ARG_ACTIVITY_TYPE));
                }
            }
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getHostActivity().setContentTitle(R.string.create_challenge);
        setHasOptionsMenu(true);

        View v = inflater.inflate(R.layout.fragment_challenge_create, container, false);

        name = (EditText) v.findViewById(R.id.challengeName);
        challengeType = (TextView) v.findViewById(R.id.challengeTypeValue);
        activityTypeLayout = v.findViewById(R.id.challengeActivityTypeLayout);
        activityType = (TextView) v.findViewById(R.id.challengeActivityTypeValue);
        duration = (TextView) v.findViewById(R.id.challengeDurationValue);
        recurrence = (TextView) v.findViewById(R.id.challengeRecurrenceValue);
        startDate = (TextView) v.findViewById(R.id.challengeStartDateValue);
        endDateLayout = v.findViewById(R.id.challengeEndDateLayout);
        endDate = (TextView) v.findViewById(R.id.challengeEndDateValue);
        invites = (TextView) v.findViewById(R.id.challengeInvitesValue);
        next = (Button) v.findViewById(R.id.buttonNext);

        v.findViewById(R.id.challengeTypeLayout).setOnClickListener(new MyChallengeTypeClickListener());
        activityTypeLayout.setOnClickListener(new MyActivityTypeClickListener());
        v.findViewById(R.id.challengeDurationLayout).setOnClickListener(new MyDurationClickListener());
        v.findViewById(R.id.challengeRecurrenceLayout).setOnClickListener(new MyRecurrenceClickListener());
        v.findViewById(R.id.challengeStartDateLayout).setOnClickListener(new MyDateClickListener(true));
        endDateLayout.setOnClickListener(new MyDateClickListener(false));
        v.findViewById(R.id.challengeInvitesLayout).setOnClickListener(new MyInvitesClickListener());
        next.setOnClickListener(new MyNextClickListener());

        // With no name the field stays empty, so the type's hint shows instead.
        if (model.getName() != null)
        {
            name.setText(model.getName());
        }

        return v;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState)
    {
        // Runs once the view fields are assigned, which updateViews needs.
        updateViews();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        super.onSaveInstanceStateSafe(outState);
        // The latest typed name exists only in the EditText, so it is copied into the model before
        // the model is saved.
        storeName();
        outState.putParcelable(ChallengeModel.ARG_CHALLENGE_MODEL, model);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressed()
    {
        // The current model goes back to whoever opened this screen, as the sibling screens do.
        storeName();
        Intent intent = new Intent();
        intent.putExtra(ChallengeModel.ARG_CHALLENGE_MODEL, model);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return false;
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
    {
        // The friend picker and the review screen both hand the model back on leaving.
        if ((requestCode == REQUEST_CODE_FRIENDS || requestCode == REQUEST_CODE_DETAILS)
                && resultCode == Activity.RESULT_OK && data != null)
        {
            ChallengeModel result = data.getParcelableExtra(ChallengeModel.ARG_CHALLENGE_MODEL);
            if (result != null)
            {
                model = result;
                // The result can arrive before the view exists, so the name field is set only if
                // it is there.
                if (name != null && model.getName() != null)
                {
                    name.setText(model.getName());
                }
                updateViews();
            }
        }
        else
        {
            super.onActivityResultSafe(requestCode, resultCode, data);
        }
    }

    private void storeName()
    {
        // name is null before the view is created, and the model's name is then left unchanged.
        if (name != null)
        {
            String text = name.getText().toString().trim();
            // A blank name is stored as null, so isComplete treats it as missing.
            model.setName(TextUtils.isEmpty(text) ? null : text);
        }
    }

    private void updateViews()
    {
        // Also called from dialog and result callbacks; without a view there is nothing to draw.
        if (challengeType == null)
        {
            return;
        }
        ChallengeType type = model.getChallengeType();
        challengeType.setText(type == null ? null : type.getString(getActivity()));
        if (type != null)
        {
            // The hint suggests a name for the chosen type; with no type the hint is left as it
            // was.
            name.setHint(type.getSuggestedString(getActivity()));
        }

        // An activity type only narrows challenges counted from workouts.
        boolean sessions = type != null && type.getDataType() == BaseDataTypes.TYPE_SESSIONS_SUMMARY;
        // Choosing a type not counted from workouts drops any activity type already picked, so the
        // model never carries one the form hides; a null type keeps a preset activity type.
        activityTypeLayout.setVisibility(sessions ? View.VISIBLE : View.GONE);
        if (type != null && !sessions)
        {
            model.setActivityType(null);
        }
        // No activity type shows as "any".
        activityType.setText(model.getActivityType() == null
                ? getString(R.string.any)
                : activityTypeManagerHelper.getNameLocale(model.getActivityType()));

        duration.setText(model.getDuration() == null ? null : model.getDuration().getString(getActivity()));
        recurrence.setText(model.getRecurrence() == null ? null : model.getRecurrence().getString(getActivity()));

        // Only a custom duration lets the end date be chosen; the others follow from the start.
        endDateLayout.setVisibility(model.getDuration() == Duration.CUSTOM ? View.VISIBLE : View.GONE);
        startDate.setText(formatDate(model.getStartDate()));
        endDate.setText(formatDate(model.getEndDate()));

        int count = model.getInviteCount();
        // count is passed twice: once to choose the plural form and once to fill the format
        // placeholder.
        invites.setText(getResources().getQuantityString(R.plurals.challenge_invite_count, count, count));
    }

    private String formatDate(Date date)
    {
        // A null date shows as empty text.
        return date == null ? null : DateFormat.format(dateFormat, date).toString();
    }

    /**
     * Sets the start date and, for a fixed duration, the end date it implies: a day challenge ends
     * at the end of that day, a week challenge at the end of its seventh day, and a month challenge
     * runs from the first to the last day of the chosen month.
     */
    private void setStartDate(int year, int month, int day)
    {
        Calendar start = Calendar.getInstance();
        // clear() resets every time field, so the start falls at midnight of the chosen day in the
        // default time zone.
        start.clear();
        start.set(year, month, day);
        Duration selected = model.getDuration();
        if (selected == Duration.MONTH)
        {
            // A month challenge always starts on the 1st, whatever day was picked.
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        model.setStartDate(start.getTime());

        Calendar end = (Calendar) start.clone();
        if (selected == Duration.DAY)
        {
            // For example, a start of 10 March 00:00 gives 11 March 00:00, and the -1 ms step
            // below turns it into 10 March 23:59:59.999.
            end.add(Calendar.DAY_OF_MONTH, 1);
        }
        else if (selected == Duration.WEEK)
        {
            // A start of 10 March gives 17 March, which becomes the last instant of 16 March, the
            // seventh day.
            end.add(Calendar.DAY_OF_MONTH, 7);
        }
        else if (selected == Duration.MONTH)
        {
            // From 1 March this gives 1 April, then the last instant of 31 March; adding a
            // calendar month follows each month's real length.
            end.add(Calendar.MONTH, 1);
        }
        else
        {
            // Custom: an end date before the new start no longer holds.
            if (model.getEndDate() != null && model.getEndDate().before(start.getTime()))
            {
                model.setEndDate(null);
            }
            // Returns before the shared -1 ms step, so a custom end date that still holds stays as
            // the user set it.
            return;
        }
        // Moving back one millisecond turns the first instant of the next period into the last
        // instant of this one.
        end.add(Calendar.MILLISECOND, -1);
        model.setEndDate(end.getTime());
    }

    /**
     * The chosen end day counts in full: 20 March becomes 20 March 23:59:59.999.
     */
    private void setEndDate(int year, int month, int day)
    {
        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(year, month, day);
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.MILLISECOND, -1);
        model.setEndDate(end.getTime());
    }

    /**
     * Activity type, recurrence and invitees are not required here; invitees are checked on their
     * own in the next-click listener.
     */
    private boolean isComplete()
    {
        return !TextUtils.isEmpty(model.getName())
                && model.getChallengeType() != null
                && model.getDuration() != null
                && model.getStartDate() != null
                && model.getEndDate() != null;
    }

    private class MyChallengeTypeClickListener implements View.OnClickListener, ChallengeTypeDialog.Listener
    {
        @Override
        public void onClick(View v)
        {
            ChallengeTypeDialog dialog = new ChallengeTypeDialog();
            dialog.setArguments(ChallengeTypeDialog.createArgs());
            dialog.setListener(this);
            dialog.show(getFragmentManager(), "ChallengeTypeDialog");
        }

        @Override
        public void onTypeSelected(ChallengeType type)
        {
            // type.getEventLabel() is called before any null check, so the dialog must pass a
            // non-null type.
            analytics.trackGenericEvent(
                    AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "Select Challenge Type", type.getEventLabel());
            model.setChallengeType(type);
            updateViews();
        }
    }

    private class MyActivityTypeClickListener implements View.OnClickListener, ChallengeActivityTypesDialog.Listener
    {
        @Override
        public void onClick(View v)
        {
            ChallengeActivityTypesDialog dialog =
                    ChallengeActivityTypesDialog.newInstance(activityTypeManagerHelper.getChallengeActivityTypes());
            dialog.setListener(this);
            dialog.show(getFragmentManager(), "ChallengeActivityTypesDialog");
        }

        @Override
        public void onActivityTypeSelected(ActivityType type)
        {
            model.setActivityType(type);
            updateViews();
        }
    }

    private class MyDurationClickListener implements View.OnClickListener, DurationTypeDialog.Listener
    {
        @Override
        public void onClick(View v)
        {
            DurationTypeDialog dialog = new DurationTypeDialog();
            dialog.setListener(this);
            dialog.show(getFragmentManager(), "DurationTypeDialog");
        }

        @Override
        public void onDurationSelected(Duration durationType)
        {
            // The model clears both dates when the duration changes.
            model.setDuration(durationType);
            // updateViews then shows or hides the end date row for the new duration.
            updateViews();
        }
    }

    private class MyRecurrenceClickListener implements View.OnClickListener, RecurrenceDialog.Listener
    {
        @Override
        public void onClick(View v)
        {
            RecurrenceDialog dialog = new RecurrenceDialog();
            dialog.setListener(this);
            dialog.show(getFragmentManager(), "RecurrenceDialog");
        }

        @Override
        public void onRecurrenceSelected(Recurrence recurrenceType)
        {
            model.setRecurrence(recurrenceType);
            updateViews();
        }
    }

    private class MyDateClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener
    {
        private final boolean isStart;

        private MyDateClickListener(boolean isStart)
        {
            this.isStart = isStart;
        }

        @Override
        public void onClick(View v)
        {
            // Without a duration setStartDate cannot derive the end date, so picking a date waits
            // for one.
            if (model.getDuration() == null)
            {
                Toast.makeText(getContext(), R.string.choose_duration, Toast.LENGTH_SHORT).show();
                return;
            }
            Calendar calendar = Calendar.getInstance();
            Date current = isStart ? model.getStartDate() : model.getEndDate();
            // With no date chosen yet, the picker opens on today.
            if (current != null)
            {
                calendar.setTime(current);
            }
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // A challenge cannot start in the past, nor end before it starts.
            Calendar today = Calendar.getInstance();
            // Midnight today in the default time zone, so today itself stays selectable.
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            long min = today.getTimeInMillis();
            if (!isStart && model.getStartDate() != null)
            {
                // For the end date the floor rises to the start date; for example, with a start of
                // 10 March and today 5 March, days before 10 March are disabled.
                min = Math.max(min, model.getStartDate().getTime());
            }
            dialog.getDatePicker().setMinDate(min);
            dialog.show();
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
        {
            // setStartDate may also derive or clear the end date, while setEndDate changes only
            // the end.
            if (isStart)
            {
                setStartDate(year, month, dayOfMonth);
            }
            else
            {
                setEndDate(year, month, dayOfMonth);
            }
            updateViews();
        }
    }

    private class MyInvitesClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The name is stored first so it travels to the friend picker and comes back in the
            // returned model.
            storeName();
            getHostActivity().show(
                    ChallengeFriendSelectionFragment.class,
                    ChallengeFriendSelectionFragment.createArgs(model),
                    CreateChallengeFragment.this,
                    REQUEST_CODE_FRIENDS);
        }
    }

    private class MyNextClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            storeName();
            // Completeness is checked first, so an incomplete form never reaches the invite check.
            if (!isComplete())
            {
                Toast.makeText(getContext(), R.string.challenge_incomplete, Toast.LENGTH_SHORT).show();
            }
            else if (model.getInviteCount() == 0)
            {
                Toast.makeText(getContext(), R.string.no_friends_selected, Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The review screen gets the model and hands it back under REQUEST_CODE_DETAILS.
                getHostActivity().show(
                        ChallengeDetailsFragment.class,
                        ChallengeDetailsFragment.createArgs(model),
                        CreateChallengeFragment.this,
                        REQUEST_CODE_DETAILS);
            }
        }
    }
}

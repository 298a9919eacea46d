/*
 * Fills the header row of a challenge leaderboard from a Group: the challenge-type label, a
 * countdown to the start, an upper-case description chosen by the objective's data field id, and
 * the start-to-end date range. The constructor looks up the four text views once. bind reads the
 * group's objective for every field and can be called again on a reused row, since it also resets
 * the countdown's visibility.
 */
package com.velvadex.android.activity.challenge.leaderboard;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.group.Group;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class HeaderViewHolder extends BaseViewHolder
{
    /**
     * Month-name-and-day pattern, passed through Utils.getLocalizedDateFormat before both ends of
     * the range are formatted.
     */
    private static final String DATEFORMAT = "MMMM d";

    private TextView challengeTypeText;
    private TextView startsInText;
    private TextView descriptionText;
    private TextView dateRangeText;
    private ActivityTypeManagerHelper activityTypeManagerHelper;


    public HeaderViewHolder(View itemView, ActivityTypeManagerHelper activityTypeManagerHelper)
    {
        super(itemView);
        challengeTypeText = (TextView) itemView.findViewById(R.id.header_challenge_type);
        startsInText = (TextView) itemView.findViewById(R.id.dayUntilStart);
        descriptionText = (TextView) itemView.findViewById(R.id.challengeDescription);
        dateRangeText = (TextView) itemView.findViewById(R.id.dateRange);

        this.activityTypeManagerHelper = activityTypeManagerHelper;
    }

    public void bind(final Group group)
    {
        ChallengeType challengeType = ChallengeType.getType(group.getGroupObjective().getDataField().getId());

        challengeTypeText.setText(challengeType.getString(itemView.getContext()));


        final Date now = new Date();
        // The countdown shows only while the start lies in the future; otherwise it is set to GONE
        // so a reused row does not keep an old countdown.
        if (group.getGroupObjective().getIterationStartDate().getTime() > now.getTime()) {
            startsInText.setVisibility(View.VISIBLE);

            long diff = group.getGroupObjective().getIterationStartDate().getTime() - now.getTime();
            // TimeUnit.convert truncates, so 1.5 days until the start gives 1, and anything under
            // 24 hours gives 0, which falls through to the hours or minutes text.
            int diffInDays = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

            if (diffInDays > 0) {
                // The count is passed twice: once to pick the plural form and once as the format
                // argument.
                startsInText.setText(itemView.getContext().getResources()
                        .getQuantityString(R.plurals.challenge_starts_in_days, diffInDays, diffInDays));
            } else {
                // For example, 23 h 59 min gives 1439 minutes, split into 23 hours and 59 minutes,
                // and only the hours are shown; with 45 minutes the hours are 0 and the minutes
                // text is used, and under one minute it shows 0 minutes.
                int diffInMinutes = (int) TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
                int diffInHours = diffInMinutes / 60;
                diffInMinutes = diffInMinutes % 60;

                if (diffInHours > 0) {
                    startsInText.setText(itemView.getContext().getResources()
                            .getQuantityString(R.plurals.challenge_starts_in_hours, diffInHours, diffInHours));
                } else {

                    startsInText.setText(itemView.getContext().getResources()
                            .getQuantityString(R.plurals.challenge_starts_in_minutes, diffInMinutes, diffInMinutes));
                }
            }


        } else {
            startsInText.setVisibility(View.GONE);
        }

        descriptionText.setText(buildChallengeDescription(group.getGroupObjective().getDataField().getId(), itemView.getContext()));

        dateRangeText.setText(buildDateRangeString(group));
    }

    /**
     * Changes only the type label, leaving the countdown, description and dates as the last bind
     * set them.
     */
    public void setChallengeText(ChallengeType challengeType) {
        challengeTypeText.setText(challengeType.getString(itemView.getContext()));
    }

    /**
     * Maps a data field id to its description string; an id matching none of the five fields gives
     * an empty string.
     */
    private String buildChallengeDescription(String type, final Context context) {
        String description = "";
        if (type.equals(BaseDataTypes.FIELD_STEPS_SUM.getId())) {
            description = context.getString(R.string.most_challengeSteps).toUpperCase();
        } else if (type.equals(BaseDataTypes.FIELD_ENERGY_EXPENDED_SUM.getId())) {
            description = context.getString(R.string.most_challengeCaloriesBurned).toUpperCase();
        } else if (type.equals(BaseDataTypes.FIELD_SESSIONS_DURATION_SUM.getId())) {
            description = context.getString(R.string.most_challengeWorkoutTime).toUpperCase();
        } else if (type.equals(BaseDataTypes.FIELD_SESSIONS_DISTANCE_SUM.getId())) {
            description = context.getString(R.string.most_challengeDistance).toUpperCase();
        } else if (type.equals(BaseDataTypes.FIELD_SESSIONS_SUM.getId())) {
            description = context.getString(R.string.most_challengeWorkouts).toUpperCase();
        }

        return description;
    }

    /**
     * Formats start and end with the same pattern and joins them with a spaced hyphen, so both
     * dates show month and day but no year.
     */
    private String buildDateRangeString(Group group) {
        return android.text.format.DateFormat.format(Utils.getLocalizedDateFormat(DATEFORMAT), group.getGroupObjective().getIterationStartDate()) + " - " +
                android.text.format.DateFormat.format(Utils.getLocalizedDateFormat(DATEFORMAT), group.getGroupObjective().getIterationEndDate());
    }
}

/*
 * Binds one leaderboard row: a rank taken from the holder's position, the user's photo, name and
 * address, and the summary total for the challenge's data field. The total is converted and
 * formatted according to the challenge type and, for distance, the measurement system.
 */
package com.velvadex.android.activity.challenge.leaderboard;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboard;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.util.Convert;

public class LeaderBoardViewHolder extends BaseViewHolder {

    public LeaderBoardViewHolder(View itemView) {
        super(itemView);
        position = (TextView) itemView.findViewById(R.id.position);
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        name = (TextView) itemView.findViewById(R.id.name);
        location = (TextView) itemView.findViewById(R.id.location);
        value = (TextView) itemView.findViewById(R.id.value);
    }

    private TextView position;
    private ImageView thumbnail;
    private TextView name;
    private TextView location;
    private TextView value;

    public void bind(ChallengeType challengeType, MeasurementSystem measurementSystem, GroupLeaderboard groupLeaderboard, User user) {
        Context context = itemView.getContext();
        // The rank text comes from getPosition rather than from the leaderboard entry.
        position.setText(Integer.toString(getPosition()));

        // Name and location are cleared for a null user, so a recycled row does not keep the
        // previous user's text.
        if (user != null) {
            imageLoader.loadImage(thumbnail,
                    user.getUserProfilePhoto().getMedium(),
                    R.drawable.avatar_run_male_80);
            name.setText(UserInfoHelper.getUserName(user, context));

            // An empty address sets null rather than leaving an earlier row's location in place.
            if (!TextUtils.isEmpty(UserInfoHelper.getAddress(user, context))) {
                location.setText(UserInfoHelper.getAddress(user, context));
            } else {
                location.setText(null);
            }

        } else {
            name.setText(null);
            location.setText(null);
        }

        DataField dataField = challengeType.getDataField();

        // Distance is stored in meters. The imperial system gets miles, and every other system
        // gets kilometers, each formatted through a string resource.
        if (challengeType == ChallengeType.DISTANCE) {
            Double distanceMeters = groupLeaderboard.getSummary().getValueDouble(dataField);

            if (measurementSystem == MeasurementSystem.IMPERIAL) {
                double miles = Convert.meterToMile(distanceMeters);
                value.setText(String.format(context.getString(R.string.format_mile), miles));
            } else {
                double km = Convert.meterToKilometer(distanceMeters);
                value.setText(String.format(context.getString(R.string.format_km), km));
            }


        } else if (challengeType == ChallengeType.WORKOUT_TIME) {
            // Workout time is in seconds and is narrowed to int. formatElapsedTime then renders,
            // for example, 3725 as 1:02:05.
            int seconds = groupLeaderboard.getSummary().getValueLong(dataField).intValue();
            value.setText(DateUtils.formatElapsedTime(seconds));

        } else if (challengeType == ChallengeType.CALORIES) {
            // Calories are stored as joules. longValue truncates after conversion, so 2.9 shows as
            // 2.
            Double joules = groupLeaderboard.getSummary().getValueDouble(dataField);
            Double calories = Convert.joulesToCalories(joules);
            value.setText(String.format("%d", calories.longValue()));

        } else {
            // Any other challenge type shows the raw long total unchanged.
            Long valueLong = groupLeaderboard.getSummary().getValueLong(dataField);
            value.setText(Long.toString(valueLong));
        }

    }
}

/*
 * Shows one live-tracking session's owner photo and name together with its total distance, elapsed
 * time and pace. A caller builds the arguments with createArgs. onCreateViewSafe reads the session
 * and user back, binds the views, and fills them through setupView and updateLiveTracking.
 * updateLiveTracking can be called again with newer data, and it only writes while the fragment is
 * added and the session has aggregates.
 */
package com.velvadex.android.activity.livetracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.premium.livetracking.LiveTrackingAggregates;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

public class LiveTrackingStatFragment extends BaseFragment {
    /**
     * Bundle keys written by createArgs and read back in onCreateViewSafe; the two must match.
     */
    public static final String ARG_USER = "user";
    public static final String ARG_LIVE_TRACKING = "tracking";

    @Inject DurationFormat durationFormat;
    @Inject DistanceFormat distanceFormat;
    @Inject PaceSpeedFormat paceSpeedFormat;
    @Inject NtpSystemTime systemTime;

    @ForActivity @Inject ImageCache imageCache;

    private ImageView image;
    private TextView name;
    private TextView distance;
    private TextView duration;
    private TextView pace;

    private LiveTracking liveTracking;
    private User user;

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    public static Bundle createArgs(LiveTracking liveTracking, User user) {
        // Both values go in through putParcelable, so LiveTracking and User must be Parcelable.
        Bundle args = new Bundle(2);
        args.putParcelable(ARG_LIVE_TRACKING, liveTracking);
        args.putParcelable(ARG_USER, user);
        return args;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.livetrackinglistitem, container, false);
        Bundle args = getArguments();
        // Both arguments are required: setupView dereferences user and updateLiveTracking
        // dereferences liveTracking without null checks.
        liveTracking = args.getParcelable(ARG_LIVE_TRACKING);
        user = args.getParcelable(ARG_USER);

        image = (ImageView)view.findViewById(R.id.liveFriendPic);
        name = (TextView)view.findViewById(R.id.liveFriendName);
        distance = (TextView)view.findViewById(R.id.liveDistance);
        duration = (TextView)view.findViewById(R.id.liveDuration);
        pace = (TextView)view.findViewById(R.id.livePace);

        setupView();
        updateLiveTracking(liveTracking);

        return view;
    }

    private void setupView() {
        // Loads the medium profile photo, falling back to the avatar drawable while loading or if
        // there is no image.
        String url = user.getUserProfilePhoto().getMedium();
        imageCache.loadImage(image,url, R.drawable.avatar_run_male_80);
        name.setText(UserInfoHelper.getUserName(user, appContext));
    }

    public void updateLiveTracking(LiveTracking liveTracking) {
        LiveTrackingAggregates aggregates = liveTracking.getAggregates();

        // Skips the update when detached or when the session has no aggregates yet, leaving the
        // previous text in place.
        if(isAdded() && aggregates != null) {
            // A missing distance total is shown as 0.0.
            distance.setText(distanceFormat.formatLong(aggregates.getDistanceTotal() != null ? aggregates.getDistanceTotal() : 0.0, false));
            // Elapsed time since the session was created, taken from the NTP-based clock, in whole
            // seconds: created 90,500 ms ago gives 90.
            duration.setText(durationFormat.format(((int) (systemTime.currentTimeMillis() - liveTracking.getCreatedDateTime().getTime()) / 1000)));
            // Pace is the reciprocal of average speed: an average of 2.5 gives 0.4, and a missing
            // speed shows 0.0.
            pace.setText(paceSpeedFormat.formatPace(aggregates.getSpeedAvg() != null ? 1.0/liveTracking.getAggregates().getSpeedAvg() : 0.0, false, false));
        }
    }
}

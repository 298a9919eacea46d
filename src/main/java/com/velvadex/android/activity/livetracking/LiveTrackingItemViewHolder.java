/*
 * Binds one user's live tracking into a list row showing the avatar, the name and how long the
 * tracking has been live. The row's click listener, set once in the constructor, passes the
 * currently bound pair to the Listener.
 */
package com.velvadex.android.activity.livetracking;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.user.User;

public class LiveTrackingItemViewHolder extends BaseViewHolder {

    private ImageView profileImage;
    private TextView name;
    private TextView liveFor;

    private LiveTracking liveTracking;
    private User user;
    private Listener listener;
    private DurationFormat durationFormat;

    /**
     * Receives the pair bound at click time.
     */
    public interface Listener {
        void onViewItemClick(LiveTracking liveTracking, User user);
    }

    public LiveTrackingItemViewHolder(View itemView,
                                      Listener listener,
                                      DurationFormat durationFormat) {
        super(itemView);
        profileImage = (ImageView) itemView.findViewById(R.id.liveFriendPic);
        name = (TextView) itemView.findViewById(R.id.liveFriendName);
        liveFor = (TextView) itemView.findViewById(R.id.liveFriendTime);
        this.listener = listener;
        itemView.setOnClickListener(new MyOnItemClickListener());
        this.durationFormat = durationFormat;
    }

    public void bind(User user, LiveTracking liveTracking) {
        // A null user or tracking blanks the row; only liveTracking is cleared, so a later click
        // reports a null tracking.
        if (user == null || liveTracking == null) {
            profileImage.setImageDrawable(null);
            name.setText(null);
            liveFor.setText(null);
            this.liveTracking = null;
        } else {
            this.user = user;
            this.liveTracking = liveTracking;
            Context context = itemView.getContext();
            // The avatar drawable resource is passed as the fallback image for the profile photo.
            imageLoader.loadImage(profileImage, user.getUserProfilePhoto().getMedium(), R.drawable.avatar_run_male_80);
            name.setText(UserInfoHelper.getUserName(user, context));
            if(liveTracking.getStartDateTime() != null) {
                long currentTime = System.currentTimeMillis();
                long startTime = liveTracking.getStartDateTime().getTime();
                // Elapsed milliseconds are cast to int, then divided by 1000 to give seconds; for
                // example, a start 90,000 ms ago gives 90 seconds to formatText.
                liveFor.setText(context.getString(R.string.live_tracking_for, durationFormat.formatText((int)(currentTime - startTime)/1000)));
            } else {
                liveFor.setText(null);
            }
        }
    }

    private class MyOnItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a listener, clicks are ignored.
            if (listener != null) {
                listener.onViewItemClick(liveTracking, user);
            }
        }
    }
}

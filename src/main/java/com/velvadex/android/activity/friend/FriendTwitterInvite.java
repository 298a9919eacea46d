/*
 * Fragment that shows a Twitter invite screen, with a summary and a prefilled message built from
 * the product name and the brand short URL. Tapping the send button hides it, shows a check mark
 * in its place and records an analytics event with Twitter as both label and platform.
 */
package com.velvadex.android.activity.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.SocialManager;

import java.util.HashMap;

import javax.inject.Inject;

public class FriendTwitterInvite extends BaseFragment {
    
    @Inject SocialManager socialManager;
    /**
     * Invite text, formatted from the product name and brand short URL when the view is built.
     */
    private String message;
    
    /**
     * The fragment takes no parameters, so the bundle is empty.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "Friends_Invite_Twitter";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.friendtwitterinvite, container, false);

        Button tweetButton = (Button) view.findViewById(R.id.btnTwitterSend);
        TextView twitterSummary = (TextView) view.findViewById(R.id.tvTwitterSummary);
        TextView twitterMessage = (TextView) view.findViewById(R.id.tvTwitterMessage);


        // Both strings take the product name from appConfig; the message also takes the brand
        // short URL.
        twitterSummary.setText(BaseApplication.res.getString(R.string.friendInviteTwitterSummary,
                appConfig.getProductName()));
        message = getString(R.string.friendInviteTwitterMessage,
                appConfig.getProductName(), appConfig.getBrandShortUrl());
        twitterMessage.setText(message);
        tweetButton.setOnClickListener(new FriendInviteListener());

        getHostActivity().setContentTitle(R.string.invite);
        return view;
    }

    @Override
    public void onResumeSafe() {
    }

    private class FriendInviteListener implements View.OnClickListener
    {

        @Override
        public void onClick(View view) {
            // The check image is looked up from the button's parent, so it must sit inside that
            // parent view.
            View buttonParent = (View) view.getParent();

            MmfLogger.debug("Twitter invite clicked");


            ImageView checkedImageView = (ImageView) buttonParent.findViewById(R.id.ivTweetChecked);
            // Hiding the button after one tap means the event is recorded only once while this
            // view is shown.
            view.setVisibility(View.GONE);
            checkedImageView.setVisibility(View.VISIBLE);
            analytics.trackSocialAddFriend(buildTrackSocialAddFriendDimensions());
        }
    }

    /**
     * Both label and platform-searched hold the literal Twitter.
     */
    private HashMap<String, Object> buildTrackSocialAddFriendDimensions(){
        HashMap<String, Object> dimensions = new HashMap<>();
        dimensions.put("label", "Twitter");
        dimensions.put("platform-searched", "Twitter");
        return dimensions;
    }

}

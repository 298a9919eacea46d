/*
 * Binds one list row to either a BrandChallenge or an invited Group with its owner. Both paths
 * fill the thumbnail, name, an end-date line formatted in the device's day/month order, and a
 * participant count abbreviated above 1000. Each path also sets the row's click action. Brand rows
 * open a web view. Group rows open the leaderboard when the holder was created as joined, and the
 * challenge details otherwise.
 */
package com.velvadex.android.activity.challenge.challengelist;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeDetailsFragment;
import com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.Utils;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.internal.brandchallenge.BrandChallenge;
import com.ua.zenvenix.user.User;

import java.util.Date;
import java.util.Locale;

public class ChallengeViewHolder extends BaseViewHolder {

    /**
     * Both patterns are localized once, when the class loads, and shared by every holder.
     */
    private static final String DATE_FORMAT = Utils.getLocalizedDateFormat("MMMM d");
    private static final String DATE_FORMAT_DAY_FIRST = Utils.getLocalizedDateFormat("d MMMM");

    private TextView dateText;
    private TextView nameText;
    private TextView brandText;
    private TextView statusText;
    private ImageView thumbnail;
    private String name;
    private Group group;
    private String webUrl;
    private boolean isJoined;
    private String wwwHost;
    private AnalyticsManager analytics;

    /**
     * isJoined is fixed for the holder's lifetime and decides both click targets and analytics
     * labels.
     */
    public ChallengeViewHolder(View itemView, boolean isJoined, String wwwHost, AnalyticsManager analytics) {
        super(itemView);
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        brandText = (TextView) itemView.findViewById(R.id.brand_text);
        nameText = (TextView) itemView.findViewById(R.id.name_text);
        dateText = (TextView) itemView.findViewById(R.id.date_text);
        statusText = (TextView) itemView.findViewById(R.id.status_text);
        this.isJoined = isJoined;
        this.wwwHost = wwwHost;
        this.analytics = analytics;
    }

    public void bind(BrandChallenge challenge) {
        Context context = itemView.getContext();
        // webUrl and name are stored in fields because the click listener reads them when clicked,
        // so a rebound holder opens the latest challenge.
        webUrl = String.format("%s%s", wwwHost, challenge.getWebEndpoint());
        name = challenge.getName();

        imageLoader.loadImage(thumbnail, challenge.getBrandImageUrl(context));
        brandText.setText(challenge.getBrandName());
        nameText.setText(challenge.getName());

        Date endDate = challenge.getEndDate();
        String dateFormat = getDateFormat(context);
        dateText.setText(context.getString(R.string.challenges_ends, DateFormat.format(dateFormat, endDate).toString()));
        setParticipantCount(challenge.getParticipationCount(), context);

        itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                ChallengeWebViewFragment.showChallenge((HostActivity) view.getContext(), webUrl, name, isJoined);
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.CHALLENGES, isJoined ? "View Brand Challenge" : "Select Brand Challenge", name);
            }
        });
    }

    public void bind(Group group, User groupOwner){
        Context context = itemView.getContext();
        this.group = group;

        if ( groupOwner != null ) {
            // A null owner, for example after a failed owner fetch, falls back to the default
            // avatar.
            imageLoader.loadImage(thumbnail, groupOwner.getUserProfilePhoto().getMedium(), R.drawable.avatar_run_male_80);
        } else {
            thumbnail.setImageResource(R.drawable.avatar_run_male_80);
        }
        // Cleared because a recycled holder may still show a brand name from an earlier bind.
        brandText.setText(null);
        nameText.setText(group.getName());

        Date startDate = group.getGroupObjective().getStartDate();
        Date endDate = group.getGroupObjective().getEndDate();

        String dateFormat = getDateFormat(context);
        // Without an end date, the start date is shown on its own, without the "ends" wording.
        if(endDate == null){
            dateText.setText(String.format(Locale.getDefault(), "%s", DateFormat.format(dateFormat, startDate)));
        } else {
            dateText.setText(context.getString(R.string.challenges_ends, DateFormat.format(dateFormat, endDate).toString()));
        }
        setParticipantCount(group.getMemberCount(), context);

        if (isJoined) {
            itemView.setOnClickListener(new MyViewLeaderBoardClick());
        } else {
            itemView.setOnClickListener(new MyViewInviteClick());
        }
    }

    /**
     * Month-first orders, or year followed by month, use "MMMM d"; all others use "d MMMM". For
     * example, ['d','M','y'] gives "d MMMM" and ['y','M','d'] gives "MMMM d".
     */
    private String getDateFormat(Context context) {
        char[] systemFormat = DateFormat.getDateFormatOrder(context);
        return systemFormat[0] == 'M' ?
            DATE_FORMAT :
            systemFormat[0] == 'y' && systemFormat[1] == 'M' ?
                DATE_FORMAT :
                DATE_FORMAT_DAY_FIRST;
    }

    /**
     * The plural form is chosen from the full count, while counts above 1000 show whole thousands:
     * 1500 shows "1k", while 1000 stays "1000".
     */
    private void setParticipantCount(int count, Context context) {
        String pluralString = context.getResources().getQuantityString(R.plurals.challenges_participants, count);
        String countText;
        if (count > 1000) {
            countText =  String.format(pluralString, String.format("%dk", count / 1000));
        } else {
            countText = String.format(pluralString, String.valueOf(count));
        }
        statusText.setText(countText);
    }

    /**
     * Reads the group field at click time; the analytics event is sent only when the group has a
     * ref with an id.
     */
    private class MyViewLeaderBoardClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Assumes the row's context is a HostActivity; any other context throws
            // ClassCastException.
            HostActivity hostActivity = (HostActivity) v.getContext();
            hostActivity.show(LeaderBoardFragment.class, LeaderBoardFragment.createArgs(group));
            if(group.getRef() != null && group.getRef().getId()!= null){
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "View Friend Challenge", group.getRef().getId());
            }
        }
    }

    private class MyViewInviteClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            HostActivity hostActivity = (HostActivity) v.getContext();
            hostActivity.show(ChallengeDetailsFragment.class, ChallengeDetailsFragment.createArgs(group));
            if(group.getRef() != null && group.getRef().getId()!= null){
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "Select Friend Challenge", group.getRef().getId());
            }
        }
    }
}

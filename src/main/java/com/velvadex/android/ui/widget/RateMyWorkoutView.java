/*
 * Shows one toggle per badge of a rating campaign and keeps at most one checked. setRatingCampaign
 * rebuilds the toggles and resets the selection. Each toggle's listener calls select with its
 * index. The getters read the selected badge through selectedIndex, and the listener is told when
 * badges appear and when the selection changes.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.ua.zenvenix.internal.workoutrating.RatingBadge;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeRef;
import com.ua.zenvenix.internal.workoutrating.RatingCampaign;

import java.util.List;

/**
 * "Rate my workout" row of the record finish screen: one toggle per badge of the current rating
 * campaign, at most one selected. Hidden while there is no campaign or it has no badges.
 */
public class RateMyWorkoutView extends LinearLayout {

    public interface WorkoutRatingListener {
        /**
         * A badge was selected or unselected.
         */
        void onWorkoutRatingChanged();

        /**
         * The campaign's badges became visible.
         */
        void onRatingShownEvent();
    }

    private LinearLayout badgeContainer;
    private RatingCampaign ratingCampaign;
    private List<RatingBadge> badges;
    /**
     * -1 means no badge is selected. Otherwise it indexes both badges and badgeContainer's
     * children, which are built in the same order.
     */
    private int selectedIndex = -1;
    private WorkoutRatingListener workoutRatingListener;

    public RateMyWorkoutView(Context context) {
        super(context);
        init(context);
    }

    public RateMyWorkoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RateMyWorkoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot true places the inflated views under this layout, and badgeContainer is
        // looked up inside them.
        LayoutInflater.from(context).inflate(R.layout.rate_my_workout, this, true);
        badgeContainer = (LinearLayout) findViewById(R.id.rate_my_workout_badges);
        // Hidden until a campaign with at least one badge arrives.
        setVisibility(GONE);
    }

    public void setWorkoutRatingListener(WorkoutRatingListener listener) {
        workoutRatingListener = listener;
    }

    /**
     * Shows the badges of the campaign, none selected; null hides the view.
     */
    public void setRatingCampaign(RatingCampaign ratingCampaign) {
        this.ratingCampaign = ratingCampaign;
        this.badges = ratingCampaign != null ? ratingCampaign.getBadges() : null;
        // A new campaign always starts unselected, even when it is the same campaign again.
        selectedIndex = -1;
        // Old toggles are removed so that child indices keep matching badge indices.
        badgeContainer.removeAllViews();

        if (badges == null || badges.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        for (int i = 0; i < badges.size(); i++) {
            ToggleButton badgeButton = new ToggleButton(getContext());
            String name = badges.get(i).getName();
            badgeButton.setText(name);
            // The same name is used for the on, off and plain text, so checking a toggle does not
            // change its label.
            badgeButton.setTextOn(name);
            badgeButton.setTextOff(name);
            // Width 0 with weight 1 gives every badge an equal share of the row; three badges get
            // a third each.
            badgeButton.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            badgeButton.setOnClickListener(new BadgeClickListener(i));
            badgeContainer.addView(badgeButton);
        }
        setVisibility(VISIBLE);

        if (workoutRatingListener != null) {
            // Fires only when badges are actually shown, never for a null or empty campaign.
            workoutRatingListener.onRatingShownEvent();
        }
    }

    public boolean hasRatingCampaign() {
        return ratingCampaign != null;
    }

    public boolean isRatingSelected() {
        return selectedIndex >= 0;
    }

    public RatingBadgeRef getSelectedBadgeRef() {
        // badges is never null while selectedIndex is 0 or more, because setRatingCampaign resets
        // the index before building the toggles.
        return isRatingSelected() ? badges.get(selectedIndex).getRef() : null;
    }

    public String getSelectedBadgeCode() {
        return isRatingSelected() ? badges.get(selectedIndex).getCode() : null;
    }

    private void select(int index) {
        // A second tap on the selected badge clears the rating.
        selectedIndex = (index == selectedIndex) ? -1 : index;
        for (int i = 0; i < badgeContainer.getChildCount(); i++) {
            ((ToggleButton) badgeContainer.getChildAt(i)).setChecked(i == selectedIndex);
        }
        if (workoutRatingListener != null) {
            // Called both when a badge is selected and when the selection is cleared.
            workoutRatingListener.onWorkoutRatingChanged();
        }
    }

    private class BadgeClickListener implements View.OnClickListener {
        private final int index;

        private BadgeClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            select(index);
        }
    }
}

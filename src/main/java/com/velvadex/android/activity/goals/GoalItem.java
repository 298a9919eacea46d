/*
 * Holds one goal and its latest progress for a list row and decides what that row shows.
 * initViewHolder binds the item to a GoalViewHolder and fills the title. It then shows a
 * percentage, shows a processing state, or starts an asynchronous progress fetch whose callback
 * updates this item and, if the row still shows the same goal, the view. A static weak map from
 * view holder to goal is shared by all items, so a late callback can tell that its row was
 * rebound. The injected fields must be set before initViewHolder or any text getter runs.
 */
package com.velvadex.android.activity.goals;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.velvadex.android.R;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListRef;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;

import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Inject;

public class GoalItem {

    private UserGoal goal;
    private UserGoalProgress progress;
    private GoalViewHolder viewHolder;
    /**
     * True while the goal is started but no progress record is known yet; set by initViewHolder
     * and by the fetch callback.
     */
    private boolean processing = false;

    private boolean isFavorite = false;

    // The goal each row was last bound to, so a late callback can tell if its row was rebound.
    private static final Map<GoalViewHolder, UserGoal> BOUND_GOALS = new WeakHashMap<>();

    @Inject UserGoalProgressManager goalProgressManager;
    @ForApplication
    @Inject Context context;
    @Inject Resources res;
    @Inject GoalHelper goalHelper;
    @Inject UaExceptionHandler exceptionHandler;

    public GoalItem() {
    }

    public GoalItem(UserGoal goal, UserGoalProgress progress) {
        this.goal = goal;
        this.progress = progress;
    }

    public UserGoal getGoal() {
        return goal;
    }

    public void setGoal(UserGoal goal) {
        this.goal = goal;
    }

    public UserGoalProgress getProgress() {
        return progress;
    }

    public void setProgress(UserGoalProgress progress) {
        this.progress = progress;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void init(UserGoal goal) {
        this.goal = goal;
    }

    public void initViewHolder(GoalViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        // This is recorded before any population, so a fetch still in flight for another item
        // bound earlier to this holder finds a different goal and leaves the row alone.
        BOUND_GOALS.put(viewHolder, goal);
        viewHolder.populateGoal(this);
        // A fetch or processing state applies only to a started goal with no cached progress; an
        // unstarted goal, or one whose progress is already set, goes straight to the percentage
        // branch.
        if (goalHelper.isStarted(goal) && (progress == null)) {
            Date currentDate = new Date();
            long goalCreatedDate = goal.getCreatedDate().getTime();
            long dateDifference = currentDate.getTime() - goalCreatedDate;
            // 60 * 1000 ms is one minute. A goal created 30 s ago gives 30000, which is not above
            // 60000, so the row shows processing without a fetch. One created 2 min ago gives
            // 120000 and fetches progress overlapping the current date.
            if (dateDifference > (60 * 1000)) {
                UserGoalProgressListRef mUserGoalProgressListRef = UserGoalProgressListRef.getBuilder()
                        .setGoalId(goal.getRef().getId())
                        .setDateOverlaps(new Date())
                        .build();
                // The callback writes to the viewHolder field when it arrives, only if that
                // row still shows this goal.
                goalProgressManager.fetchUserGoalProgress(mUserGoalProgressListRef, new MyProgressFetchCallBack());
            } else {
                processing = true;
                viewHolder.populateProcessing();
            }
        } else {
            processing = false;
            viewHolder.populateProgress(getPercentComplete());
        }
    }

    public String getGoalText() {
        return goalHelper.buildDescriptionString(goal, false);
    }

    public String getGoalSubText() {
        String text;
        if (goalHelper.isStarted(goal)) {
            long weeks = goalHelper.getWeekCount(goal);
            text = res.getString(R.string.week_count, weeks);
        } else {
            text = res.getString(R.string.starts_date, DateUtils.formatDateTime(context, goal.getStartDate().getTime(), DateUtils.FORMAT_ABBREV_MONTH));
        }
        return text;
    }

    public int getPercentComplete() {
       return goalHelper.getPercentComplete(goal, progress);
    }

    private boolean isRowShowingThisGoal() {
        // Uses identity comparison: this is true only if this item's holder was last bound to this
        // exact UserGoal instance.
        return viewHolder != null && BOUND_GOALS.get(viewHolder) == goal;
    }

    private class MyProgressFetchCallBack implements FetchCallback<EntityList<UserGoalProgress>> {
        @Override
        public void onFetched(EntityList<UserGoalProgress> userGoalProgresses, UaException e) {
            if (e == null) {
                boolean empty = userGoalProgresses.isEmpty();
                if (!empty) {
                    // Only the first entry of the returned list is used.
                    progress = userGoalProgresses.get(0);
                    processing = false;
                    if (isRowShowingThisGoal()) {
                        viewHolder.populateProgress(getPercentComplete());
                    }
                } else {
                    // An empty result leaves progress as it was and marks the item as processing.
                    if (isRowShowingThisGoal()) {
                        viewHolder.populateProcessing();
                    }
                    processing = true;
                }
            } else {
                // On error, the item's state and its row are left unchanged, and the failure goes
                // to the exception handler.
                exceptionHandler.handleException("Failed to load goal progress", e);
            }
        }
    }
}

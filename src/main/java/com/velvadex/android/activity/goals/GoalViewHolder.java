/*
 * Binds one goal row of a RecyclerView and renders its state. init records the row position and
 * item, then passes this holder to GoalItem.initViewHolder. That call back-fills the row through
 * populateGoal and then populateProgress or populateProcessing, and may call them again later from
 * an asynchronous fetch. Taps on the title area and on the favourite button go to a Listener with
 * the position captured at the last init.
 */
package com.velvadex.android.activity.goals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.ui.ProgressBarAnimation;
import com.velvadex.android.ui.widget.TextView;

public class GoalViewHolder extends RecyclerView.ViewHolder {

    private GoalItem goalItem;
    private TextView goalText;
    private TextView goalSubText;
    private TextView percentage;
    private ProgressBar progressBar;
    private View percentSign;
    private TextView processingText;
    private LinearLayout goalDescription;
    private ImageButton favouriteButton;
    /**
     * The position from the last init; both click listeners report this stored value.
     */
    private int position;
    private Listener listener;
    private Context context;

    public GoalViewHolder(View view, Listener listener) {
        super(view);
        this.goalText = (TextView) view.findViewById(R.id.goalText);
        this.goalSubText = (TextView) view.findViewById(R.id.goalSubText);
        this.percentage = (TextView) view.findViewById(R.id.percentage);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
        this.percentSign = view.findViewById(R.id.percentSign);
        this.processingText = (TextView) view.findViewById(R.id.processingText);
        this.goalDescription = (LinearLayout) view.findViewById(R.id.goalTitleLayout);
        this.favouriteButton = (ImageButton) view.findViewById(R.id.favorite_button);

        this.listener = listener;
    }

    public void init(GoalItem item, int position) {
        this.position = position;
        this.goalItem = item;
        // Context is set before initViewHolder because populateProgress reads colours through it
        // and can run during that call.
        this.context = itemView.getContext();

        goalItem.initViewHolder(this);
        goalDescription.setOnClickListener(new MyOnGoalClickListener());
        favouriteButton.setOnClickListener(new MyOnFavouriteClickListener());
    }

    public void populateGoal(GoalItem goalItem) {
        goalText.setText(goalItem.getGoalText());
        goalSubText.setText(goalItem.getGoalSubText());

        if (goalItem.isFavorite()) {
            favouriteButton.setImageResource(R.drawable.favorite_on);
        } else {
            favouriteButton.setImageResource(R.drawable.favorite_off);
        }
    }

    public void populateProgress(int percentComplete) {
        progressBar.setVisibility(View.VISIBLE);
        percentage.setVisibility(View.VISIBLE);
        percentSign.setVisibility(View.VISIBLE);
        processingText.setVisibility(View.GONE);

        // Any positive percentage uses the progress colour; zero or below uses the main text
        // colour.
        if(percentComplete > 0) {
            percentage.setTextColor(context.getResources().getColor(R.color.goalProgress));
        } else {
            percentage.setTextColor(context.getResources().getColor(R.color.mmfMainText));
        }

        percentage.setText(String.valueOf(percentComplete));

        // The bar animates from 0 to the percentage at 10 ms per percent, so 45 gives 450 ms, and
        // 100 or more is held at 1000 ms.
        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, 0, percentComplete);
        if (percentComplete >= 100) {
            anim.setDuration(1000);
        } else {
            anim.setDuration(percentComplete * 10);
        }
        progressBar.startAnimation(anim);
    }

    public void populateProcessing() {
        // This replaces the subtitle set by populateGoal, and populateProgress does not restore
        // it, so only a later populateGoal shows the week or start-date text again.
        goalSubText.setText(R.string.goal_created_viewholder);
        progressBar.setVisibility(View.GONE);
        percentage.setVisibility(View.GONE);
        percentSign.setVisibility(View.GONE);
        processingText.setVisibility(View.VISIBLE);
    }

    private class MyOnGoalClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            listener.onGoalSelected(position);
        }
    }

    private class MyOnFavouriteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Only an unfavourited goal is reported; tapping the button on a goal that is already
            // a favourite does nothing.
            if(!goalItem.isFavorite()) {
                listener.onFavourite(position);
            }
        }
    }

    public interface Listener {
        public void onGoalSelected(int position);
        public void onFavourite(int position);
    }
}

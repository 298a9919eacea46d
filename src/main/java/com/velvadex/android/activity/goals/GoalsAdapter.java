/*
 * RecyclerView adapter that shows one header row followed by one row per goal. Rows are kept as
 * GoalItem objects, each built through the injected provider. The header shows the days left in
 * the week, taken from the injected GoalHelper. Adapter position 0 is always the header, and
 * position p (p ≥ 1) maps to goalItems index p - 1. That offset is shared by getItemCount, getItem
 * and getItemViewType, and by any caller that passes adapter positions back in. addAll also marks
 * one favourite per batch, using a stored id or falling back to the first goal.
 */
package com.velvadex.android.activity.goals;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.ua.zenvenix.internal.usergoal.UserGoal;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class GoalsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_GOAL_ITEM = 1;
    private static final int VIEW_TYPE_AD = 2;

    @Inject Provider<GoalItem> goalItemProvider;
    @Inject GoalHelper goalHelper;

    /**
     * Holds only goal rows, not the header, so list index = adapter position - 1.
     */
    private List<GoalItem> goalItems = new ArrayList<GoalItem>();
    /**
     * Passed to every goal row holder so that taps and favourite clicks reach the owner with the
     * row's adapter position.
     */
    private GoalViewHolder.Listener listener;

    public GoalsAdapter(GoalViewHolder.Listener listener)
    {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;

        switch (viewType)
        {
            case VIEW_TYPE_HEADER:
                holder = new GoalHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goals_list_header, parent, false));
                break;
            case VIEW_TYPE_GOAL_ITEM:
                holder = new GoalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goal_list_item, parent, false), listener);
                break;
            default:
                // getItemViewType returns only the header or goal type, so no other value reaches
                // this switch from this adapter.
                throw new IllegalStateException("There is no holder for this view type.");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        switch (getItemViewType(position))
        {
            case VIEW_TYPE_HEADER:
                ((GoalHeaderViewHolder)holder).init(goalHelper.getDaysLeftInWeek());
                break;
            case VIEW_TYPE_GOAL_ITEM:
                GoalItem item = getItem(position);
                ((GoalViewHolder)holder).init(item, position);
                break;
            default:
                throw new IllegalStateException("There is no view type for this position.");
        }
    }

    @Override
    public int getItemCount()
    {
        // The header row is always counted, so an empty goal list still gives a count of 1 and the
        // header stays visible.
        return goalItems.size() + 1;
    }

    /**
     * Goal rows only, excluding the header; callers iterating with it must add 1 to reach adapter
     * positions.
     */
    public int getGoalItemCount()
    {
        return goalItems.size();
    }

    public GoalItem getItem(int position)
    {
        // Takes an adapter position: position 3 reads index 2. Position 0 (the header) would ask
        // for index -1 and throw IndexOutOfBoundsException.
        return goalItems.get(position - 1);
    }

    @Override
    public int getItemViewType(int position)
    {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_GOAL_ITEM;
    }

    /**
     * Appends rather than replaces, so callers that want a fresh list call clear first. A null
     * list is ignored and triggers no refresh.
     */
    public void addAll(List<UserGoal> goals, @NonNull String favoriteGoalId)
    {
        if(goals != null)
        {
            boolean hasFavorite = false;
            List<GoalItem> tempGoalItems = new ArrayList<>();
            for(UserGoal goal : goals)
            {
                // A GoalItem is taken from the provider per goal and initialised with that goal
                // before its favourite flag is set.
                GoalItem item = goalItemProvider.get();
                item.init(goal);

                // Every goal whose id equals favoriteGoalId is flagged, so two goals sharing that
                // id would both be favourites.
                if(goal.getRef().getId().equals(favoriteGoalId))
                {
                    hasFavorite = true;
                    item.setFavorite(true);
                }
                else
                {
                    item.setFavorite(false);
                }

                tempGoalItems.add(item);
            }

            // The fallback looks only at this batch. With goals [A, B] and a stored id matching
            // neither, A becomes favourite. With an empty batch nothing is flagged.
            if(!hasFavorite && tempGoalItems.size() > 0)
            {
                //Set the first goal to be the favorite if the user has not set a favorite yet
                tempGoalItems.get(0).setFavorite(true);
            }

            // Items are built in a temporary list so that the first-item fallback picks from this
            // batch, not from rows appended earlier.
            goalItems.addAll(tempGoalItems);

            notifyDataSetChanged();
        }
    }

    public void clear()
    {
        goalItems.clear();

        notifyDataSetChanged();
    }
}

/*
 * Supplies a RecyclerView with one header row followed by one row per leaderboard entry. init must
 * be called first to set the group, the challenge type derived from the group's objective, and the
 * measurement system. addLeaderBoard then appends entries and indexes users by id, and each entry
 * row is bound to the user whose id matches its user reference. The header and entry holders share
 * the inherited image loader.
 */
package com.velvadex.android.activity.challenge.leaderboard;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboard;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class LeaderBoardAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder>
{
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_LEADER_BOARD_ITEM = 1;

    private List<GroupLeaderboard> leaderBoard = new ArrayList<>();

    /**
     * Users are keyed by id: a later user with the same id replaces the earlier one, and an entry
     * whose user is missing here is bound with null.
     */
    private HashMap<String, User> users = new HashMap<>();

    /**
     * Package-visible so the Dagger binding in this package can set it; it is handed to each
     * header holder.
     */
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;

    private MeasurementSystem measurementSystem;
    private ChallengeType challengeType;

    private Group group;


    public void init(Group group, MeasurementSystem measurementSystem)
    {
        this.group = group;

        challengeType = ChallengeType.getType(group.getGroupObjective().getDataField().getId());
        this.measurementSystem = measurementSystem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        BaseViewHolder viewHolder;

        switch (viewType) {
            case VIEW_TYPE_HEADER:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.leader_board_header_list_item, parent, false), activityTypeManagerHelper);
                break;
            case VIEW_TYPE_LEADER_BOARD_ITEM:
                viewHolder = new LeaderBoardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.leader_board_list_item, parent, false));
                break;
            default:
                throw new IllegalStateException("There is no holder for this view type.");
        }

        viewHolder.setImageLoader(imageLoader);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        switch (getItemViewType(position)) {

            case VIEW_TYPE_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.bind(group);
                break;
            case VIEW_TYPE_LEADER_BOARD_ITEM:
                // Position 0 is the header, so row n shows entry n - 1; with two entries,
                // positions 1 and 2 read indices 0 and 1.
                GroupLeaderboard groupLeaderboard = leaderBoard.get(position - 1);
                User user = users.get(groupLeaderboard.getUserRef().getId());

                LeaderBoardViewHolder leaderBoardViewHolder = (LeaderBoardViewHolder) holder;
                leaderBoardViewHolder.bind(challengeType, measurementSystem, groupLeaderboard, user);
                break;
            default:
                throw new IllegalStateException("There is no holder for this view type.");
        }
    }

    @Override
    public int getItemCount()
    {
        // The extra row is the header, so the list shows it even with no entries.
        return leaderBoard.size() + 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_LEADER_BOARD_ITEM;
    }

    public void addLeaderBoard(final List<GroupLeaderboard> leaderBoardItems,
                               final List<User> leaderUsers)
    {
        // Without init the rows could not be bound, so the whole batch is dropped and only an
        // error is logged; a null user list drops the batch too.
        if (challengeType == null || measurementSystem == null) {
            MmfLogger.error("A challenge type and measurement type must be initialized before adding items");
        } else if (leaderUsers == null){
            MmfLogger.error("error fetching users");
        } else {
            // Entries are appended, not replaced, so callers clear first to reload; a single
            // notifyDataSetChanged redraws the header and all rows.
            leaderBoard.addAll(leaderBoardItems);
            for(User u : leaderUsers) {
                users.put(u.getId(), u);
            }
            notifyDataSetChanged();
        }
    }

    public void clearLeaderBoard()
    {
        users.clear();
        leaderBoard.clear();
        notifyDataSetChanged();
    }
}

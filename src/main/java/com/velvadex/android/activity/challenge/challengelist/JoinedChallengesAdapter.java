package com.velvadex.android.activity.challenge.challengelist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.ui.HeaderViewHolderSimple;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.internal.brandchallenge.BrandChallenge;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * adapter to serve list of challenges the user has joined
 * the current date will be compared to the challenge's end date. If the end date has passed,
 * the challenge will be in completed section, otherwise it will be in current section
 */
public class JoinedChallengesAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    @Inject
    AnalyticsManager analytics;

    @Inject
    CustomUrlBuilder customUrlBuilder;

    //item types
    private static final int ITEM_TYPE_CURRENT_HEADER = 0;
    private static final int ITEM_TYPE_COMPLETED_HEADER = 1;
    private static final int ITEM_TYPE_CURRENT_CHALLENGE = 2;
    private static final int ITEM_TYPE_COMPLETED_CHALLENGE = 3;

    //view types
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_CHALLENGE_ITEM = 1;

    //item types list will hold the order in which the data is presented
    private List<Integer> itemTypes = new LinkedList<>();

    //array containing current UA brand challenges
    private List<BrandChallenge> currentChallenges = new ArrayList<>();
    //array containing completed UA brand challenges
    private List<BrandChallenge> completedChallenges = new ArrayList<>();

    //array containing current Group Challenges
    private List<Group> currentGroupChallenges = new ArrayList<>();
    //array containing the owner User objects for the current group challenges
    private List<User> currentGroupOwners = new ArrayList<>();

    //array containing completed Group Challenges
    private List<Group> completedGroupChallenges = new ArrayList<>();
    //array containing the owner User objects for the completed group challenges
    private List<User> completedGroupOwners = new ArrayList<>();

    //flags for header visibility
    private boolean isCurrentHeaderVisible;
    private boolean isCompletedHeaderVisible;

    @Inject
    public JoinedChallengesAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;

        switch (viewType) {
            case VIEW_TYPE_HEADER:
                viewHolder = new HeaderViewHolderSimple(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.header_list_item_no_borders, parent, false));
                break;
            case VIEW_TYPE_CHALLENGE_ITEM:
                viewHolder = new ChallengeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.brand_challenge_list_item, parent, false),
                        true, customUrlBuilder.getBaseWebUrl(),
                        analytics);
                break;
            default:
                break;
        }

        // An unknown view type is reported at once instead of returning a null holder to
        // RecyclerView.
        if (viewHolder == null) {
            throw new IllegalStateException("There is no holder for this view type.");
        }

        viewHolder.setImageLoader(imageLoader);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                switch (itemTypes.get(position)) {
                    case ITEM_TYPE_COMPLETED_HEADER:
                        ((HeaderViewHolderSimple)holder).setText(R.string.challenges_header_completed);
                        break;
                    case ITEM_TYPE_CURRENT_HEADER:
                        ((HeaderViewHolderSimple)holder).setText(R.string.challenges_header_current);
                        break;
                    default:
                        break;
                }
                break;
            case VIEW_TYPE_CHALLENGE_ITEM:
                switch (itemTypes.get(position)) {
                    // Works out the index within the completed section by taking away the current
                    // header, every current row and, if there are any current rows, that header's
                    // slot as well; e.g. with 2 current brand, 1 current group and 0 completed
                    // brand challenges, position 5 gives 5-1-2-1-1 = 0 into the completed group
                    // list.
                    case ITEM_TYPE_COMPLETED_CHALLENGE:
                        //subtract one for the header
                        int pos = position - 1;

                        //subtract size of current challenges
                        pos -= currentChallenges.size();

                        //subtract size of current group challenges
                        pos -= currentGroupChallenges.size();

                        //subtract a possible header
                        pos -= (currentChallenges.isEmpty() && currentGroupChallenges.isEmpty() ? 0 : 1);

                        // Completed brand challenges come before completed group challenges, so an
                        // index past the brand list is moved into the group and owner lists.
                        if (pos < completedChallenges.size()) {
                            ((ChallengeViewHolder)holder).bind(completedChallenges.get(pos));
                        } else if (pos - completedChallenges.size() < completedGroupChallenges.size()) {
                            pos -= completedChallenges.size();
                            ((ChallengeViewHolder)holder).bind(completedGroupChallenges.get(pos),
                                    completedGroupOwners.get(pos));
                        }
                        break;
                    // Current rows come right after the header at position 0, so subtracting one
                    // gives the index into current brand challenges, then current group
                    // challenges.
                    case ITEM_TYPE_CURRENT_CHALLENGE:
                        int newPos = position - 1;
                        if (newPos < currentChallenges.size()) {
                            ((ChallengeViewHolder)holder).bind(currentChallenges.get(newPos));
                        } else  if (newPos - currentChallenges.size() < currentGroupChallenges.size()) {
                            newPos -= currentChallenges.size();
                            ((ChallengeViewHolder)holder).bind(currentGroupChallenges.get(newPos),
                                    currentGroupOwners.get(newPos));
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A stored row type outside the four known constants throws rather than being drawn as
        // either kind of row.
        switch (itemTypes.get(position)) {
            case ITEM_TYPE_CURRENT_HEADER:
            case ITEM_TYPE_COMPLETED_HEADER:
                return VIEW_TYPE_HEADER;
            case ITEM_TYPE_CURRENT_CHALLENGE:
            case ITEM_TYPE_COMPLETED_CHALLENGE:
                return VIEW_TYPE_CHALLENGE_ITEM;
            default:
                throw new IllegalStateException("Invalid view type for position: " + position);
        }
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    /**
     * clear current data
     */
    public void clearData() {
        currentChallenges.clear();
        completedChallenges.clear();
        currentGroupChallenges.clear();
        currentGroupOwners.clear();
        completedGroupChallenges.clear();
        completedGroupOwners.clear();
        itemTypes.clear();

        isCompletedHeaderVisible = false;
        isCurrentHeaderVisible = false;

        notifyDataSetChanged();
    }

    /**
     * iterate through challenge list and determine current and completed
     * update item types list accordingly
     */
    public void setChallenges(List<BrandChallenge> challenges) {
        // compare current date to challenge end date to determine if the challenge has ended
        Calendar curCal = Calendar.getInstance(Locale.US);
        // loop through challenges and add to either current or completed list
        Calendar challengeEndCal = Calendar.getInstance(Locale.US);
        for (BrandChallenge challenge : challenges) {
            challengeEndCal.setTime(challenge.getEndDate());
            // A challenge counts as current only while now is strictly before its end date; one
            // ending exactly now is treated as completed.
            if (curCal.before(challengeEndCal)) {
                currentChallenges.add(challenge);
            } else {
                completedChallenges.add(challenge);
            }
        }

        //if there are current challenges, update the sorted list accordingly
        if (!currentChallenges.isEmpty()) {
            //add current challenges header if not visible
            if (!isCurrentHeaderVisible) {
                itemTypes.add(0, ITEM_TYPE_CURRENT_HEADER);
                isCurrentHeaderVisible = true;
            }

            //add current challenges
            for (int i = 0; i < currentChallenges.size(); i++) {
                // Brand rows go right after the current header, ahead of any current group rows
                // that are already there.
                itemTypes.add(i + 1, ITEM_TYPE_CURRENT_CHALLENGE);
            }
        }

        //if there are completed challenges, update the sorted list accordingly
        if (!completedChallenges.isEmpty()) {
            //add completed challenges header if not visible
            if (!isCompletedHeaderVisible) {
                //add the current group challenge count in case there are any
                int index = currentChallenges.size() + currentGroupChallenges.size();
                //if current header visible add one for it
                index += (isCurrentHeaderVisible ? 1 : 0);
                itemTypes.add(index, ITEM_TYPE_COMPLETED_HEADER);
                isCompletedHeaderVisible = true;
            }

            //add completed challenges
            int index = (!isCurrentHeaderVisible ? 0 : 1);
            index += currentChallenges.size();
            index += currentGroupChallenges.size();

            for (int i = 0; i < completedChallenges.size(); i++) {
                itemTypes.add(index + i + 1, ITEM_TYPE_COMPLETED_CHALLENGE);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * set current In Progress Group Challenges.
     * the groupChallenges and groupOwners list must have the same length and
     * have the owner for each group challenge in the same index
     * if the group is currently in progress, this challenge will be added to the
     * In Progress section
     */
    public void setInProgressGroupChallenges(List<Group> groupChallenges, List<User> groupOwners) {
        // Group and owner lists are matched by index. An empty list, or lists whose sizes differ,
        // are ignored completely, and then no refresh happens.
        if (!groupChallenges.isEmpty() && groupChallenges.size() == groupOwners.size()) {
            int length = currentGroupChallenges.size();

            currentGroupChallenges.addAll(groupChallenges);
            currentGroupOwners.addAll(groupOwners);

            if (!isCurrentHeaderVisible) {
                itemTypes.add(0, ITEM_TYPE_CURRENT_HEADER);
                isCurrentHeaderVisible = true;
            }

            // New group rows follow the current brand rows and the group rows added earlier; the
            // +1 below skips the header at index 0.
            int index = currentChallenges.size() + length;

            //add current challenges
            for (int i = 0; i < groupChallenges.size(); i++) {
                itemTypes.add(index + i + 1, ITEM_TYPE_CURRENT_CHALLENGE);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * set Finished Group Challenges.
     * the groupChallenges and groupOwners list must have the same length and
     * have the owner for each group challenge in the same index
     * these challenges will be added to the end of the completed section
     */
    public void setFinishedGroupChallenges(List<Group> groupChallenges, List<User> groupOwners) {
        if (!groupChallenges.isEmpty() && groupChallenges.size() == groupOwners.size()) {
            completedGroupChallenges.addAll(groupChallenges);
            completedGroupOwners.addAll(groupOwners);

            if (!isCompletedHeaderVisible) {
                //add the current group challenge count in case there are any
                int index = currentChallenges.size() + currentGroupChallenges.size();
                //if current header visible add one for it
                index += (isCurrentHeaderVisible ? 1 : 0);
                itemTypes.add(index, ITEM_TYPE_COMPLETED_HEADER);
                isCompletedHeaderVisible = true;
            }

            //add the finished group challenges to the end of the list
            for (int i = 0; i < groupChallenges.size(); i++) {
                // Finished group rows always go at the very end, which is also where the completed
                // section ends.
                itemTypes.add(ITEM_TYPE_COMPLETED_CHALLENGE);
            }

            notifyDataSetChanged();
        }
    }
}

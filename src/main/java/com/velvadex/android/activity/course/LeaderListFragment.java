/*
 * Shows a course leaderboard as a list in which each row has a rank, name, best time, points, a
 * profile photo and up to four award icons, and a tap opens that user's profile. update() can
 * arrive before the view exists; it then parks the leaderboard in pendingLeaders, which
 * onViewCreatedSafe hands to the adapter once the adapter is built. The adapter keeps the entries
 * alongside an equally long list of photo URL slots and a list of positions whose photo is still
 * being fetched. getView starts one asynchronous fetch per empty slot, and the callback fills the
 * slot and redraws. showView switches among the list, the empty text and the progress bar.
 */
package com.velvadex.android.activity.course;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.components.AwardImageResolver;
import com.velvadex.android.activity.components.SlideOutToast;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.api.courseLeaderboard.model.CourseLeaderboard;
import com.velvadex.android.api.courseLeaderboard.model.StandingsTO.StandingsEntryTO;
import com.velvadex.android.api.courseLeaderboard.model.StandingsTO.StandingsEntryTO.WorkoutTO.AchievementsTO;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseListFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.UserRef;
import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class LeaderListFragment extends BaseListFragment
{
    @Inject
    AwardImageResolver awardImageResolver;

    @Inject
    DurationFormat durationFormat;

    @Inject
    UserProfilePhotoManager userProfilePhotoManager;

    private ListView listView;
    private View progressDisplay;
    private TextView emptyView;
    private SlideOutToast filterNote;
    private LeaderListAdapter leaderList;

    /**
     * The leaderboard that arrived before the pager made this page's view; shown once it is made.
     */
    private CourseLeaderboard pendingLeaders;

    /**
     * The activity-bound cache, looked up under the ForActivity-qualified key by the inject
     * adapter.
     */
    @ForActivity
    @Inject
    ImageCache imageCache;

    /**
     * Factory method used to construct fragment args.
     *
     * @return an empty argument bundle
     */
    public static Bundle createArgs()
    {
        Bundle args = new Bundle();

        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        return "Course_Details";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; the container is passed only so the layout params are resolved.
        View view = inflater.inflate(R.layout.leader_list, container, false);

        return view;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState)
    {
        // The adapter is built from the inflated view; a leaderboard given to update() before this
        // method runs is shown at its end.
        leaderList = new LeaderListAdapter(view);

        setListAdapter(leaderList);
        listView = (ListView) view.findViewById(android.R.id.list);
        // The starting state is progress bar visible and list and empty text hidden, until a
        // leaderboard reaches the adapter and update() calls showView.
        listView.setVisibility(View.GONE);

        progressDisplay = view.findViewById(R.id.progressBar);
        progressDisplay.setVisibility(View.VISIBLE);

        emptyView = (TextView) view.findViewById(R.id.emptyView);
        emptyView.setText(R.string.noCoursesLeaders);
        emptyView.setVisibility(View.GONE);

        filterNote = (SlideOutToast)view.findViewById(R.id.filterNote);
        Calendar cal = Calendar.getInstance();
        cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
        // The note takes the current month's full name, always in US English whatever the device
        // locale, and the year from the device clock, fills the two placeholders in that order,
        // and uppercases the result.
        String filterString = String.format(getString(R.string.courseLeadersFilter), cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US), cal.get(Calendar.YEAR));
        filterNote.setText(filterString.toUpperCase());

        listView.setOnItemClickListener(new LeaderClickListener());
        // This runs after every view lookup above because the adapter's update calls showView,
        // which returns early while listView, progressDisplay or emptyView is still null.
        if(pendingLeaders != null)
        {
            leaderList.update(pendingLeaders);
            pendingLeaders = null;
        }
    }

    /**
     * Before the view exists, only the latest leaderboard is kept, since a second early call
     * overwrites the first. A null argument stored here, or passed to the adapter later, leaves
     * the rows as they are.
     */
    public void update(CourseLeaderboard courseLeaderboard)
    {
        if(leaderList == null)
        {
            pendingLeaders = courseLeaderboard;
            return;
        }
        leaderList.update(courseLeaderboard);
    }

    /**
     * Only the three listed ids change anything; any other id, or a call before onViewCreatedSafe,
     * leaves visibility unchanged.
     */
    protected void showView(int id)
    {
        // verify that we have our views yet (they are loaded in onViewCreatedSafe)
        if(listView == null || progressDisplay == null || emptyView == null)
        {
            return;
        }

        switch(id)
        {
            case android.R.id.list:
                listView.setVisibility(View.VISIBLE);
                progressDisplay.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);

                break;
            case R.id.emptyView:
                listView.setVisibility(View.GONE);
                progressDisplay.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

                break;
            case R.id.progressBar:
                listView.setVisibility(View.GONE);
                progressDisplay.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                break;
        }
    }

    private class LeaderListAdapter extends BaseAdapter
    {
        /**
         * Indexed by list position; after update() the items list and userProfileImageUrls have
         * one element per entry, and a null URL slot means the photo is not yet known.
         */
        private List<StandingsEntryTO> items;
        private List<String> userProfileImageUrls;
        /**
         * Holds the positions whose photo fetch is in flight, so that scrolling back and forth
         * does not start a second fetch for the same row.
         */
        private List<Integer> currentImageFetchPositions;
        private LayoutInflater inflater;
        private Context context;

        public LeaderListAdapter(View listContent)
        {
            this.context = listContent.getContext();
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.items = new ArrayList<StandingsEntryTO>();
            userProfileImageUrls = new ArrayList<String>();
            currentImageFetchPositions = new ArrayList<Integer>();
        }

        /**
         * Update the adapter with the results
         * @param leaders the leaderboard to show
         */
        public void update(CourseLeaderboard leaders)
        {
            if(leaders != null)
            {
                items.clear();
                // Fresh lists are made here, so a fetch still in flight from an earlier
                // leaderboard neither blocks nor fills a slot of the new one.
                userProfileImageUrls = new ArrayList<String>();
                currentImageFetchPositions = new ArrayList<Integer>();

                // The slot count follows getNumEntries, so the two lists match in length only
                // while that number equals the size of getEntries.
                if(leaders.getStandings().getNumEntries() > 0)
                {
                    // update the data
                    items.addAll(leaders.getStandings().getEntries());

                    // one not-yet-fetched image url slot per entry
                    for(int i = 0; i < leaders.getStandings().getNumEntries(); i++)
                    {
                        userProfileImageUrls.add(null);
                    }

                    showView(android.R.id.list);
                }
                else
                {
                    showView(R.id.emptyView);
                }

                // This is called for an empty leaderboard too, so the list drops rows left from
                // the previous one.
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position doubles as the id, so ids are not stable across updates.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup)
        {
            CourseLeaderViewHolder holder = null;
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.course_leader_list_item, null);

                // The holder caches the findViewById results in the row's tag, so recycled rows
                // skip the lookups.
                holder = new CourseLeaderViewHolder();
                holder.tvRank = (TextView) convertView.findViewById(R.id.tvCourseRank);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.tvBestTime = (TextView) convertView.findViewById(R.id.tvCourseBestTime);
                holder.tvTimesDone = (TextView) convertView.findViewById(R.id.tvCourseTimesDone);
                holder.tvPoints = (TextView) convertView.findViewById(R.id.tvCoursePoints);
                holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
                holder.ivFirstAward = (ImageView) convertView.findViewById(R.id.firstAward);
                holder.ivSecondAward = (ImageView) convertView.findViewById(R.id.secondAward);
                holder.ivThirdAward = (ImageView) convertView.findViewById(R.id.thirdAward);
                holder.ivFourthAward = (ImageView) convertView.findViewById(R.id.fourthAward);
                convertView.setTag(holder);
            }
            else
            {
                holder = (CourseLeaderViewHolder) convertView.getTag();
            }

            StandingsEntryTO standingsEntry = items.get(position);

            // The rank comes from the position, not from the entry, so position 0 shows "1" and
            // the entries must arrive in standing order.
            holder.tvRank.setText(String.valueOf(position + 1));
            holder.tvName.setText(standingsEntry.getUser().getDisplayName());
            holder.tvBestTime.setText(durationFormat.format(standingsEntry.getDuration()));
            // The cast truncates, so 12.9 points show as "12".
            holder.tvPoints.setText(String.valueOf((int) standingsEntry.getPoints()));


            // The image is cleared first so a recycled row does not show the previous user's photo
            // while this user's photo loads.
            holder.ivUserImage.setImageDrawable(null);
            // Set up the image for the user. If it's not already fetched, then fetch it.
            if(userProfileImageUrls.get(position) == null)
            {
                if(!currentImageFetchPositions.contains(position))
                {
                    currentImageFetchPositions.add(position);
                    userProfilePhotoManager.fetchCurrentProfilePhoto(UserProfilePhotoRef.getBuilder().setId(standingsEntry.getUser().getId()).build(), new MyUserProfileImageFetchCallback(position));
                }
            }
            else
            {
                imageCache.loadImage(holder.ivUserImage, userProfileImageUrls.get(position), R.drawable.avatar_run_male_80);
            }

            // At most four awards are shown. With 6 achievements, indices 0 to 3 fill the four
            // slots; with 2, the third and fourth slots keep the no_achievement image set by
            // clearAwards.
            if(!standingsEntry.getWorkout().getAchievements().isEmpty())
            {
                // reset slots a recycled row may still show from an earlier entry
                clearAwards(holder);
                awardImageResolver = new AwardImageResolver();
                int numAchievements = Math.min(standingsEntry.getWorkout().getAchievements().size(), 4);

                for (int i = 0; i < numAchievements; i++)
                {
                    setAward(i, standingsEntry.getWorkout().getAchievements().get(i), convertView);
                }

            }
            else
            {
                clearAwards(holder);
            }

            return convertView;
        }

        /**
         * The index picks one of the four slots, and any other index leaves the icon null and
         * nothing is drawn. An achievement without a short name leaves its slot as cleared.
         */
        private void setAward(int index, AchievementsTO achievement, View rowView)
        {
            if (achievement.getShortName() != null)
            {
                ImageView icon = null;
                switch (index)
                {
                case 0:
                    icon = (ImageView) rowView.findViewById(R.id.firstAward);
                    break;
                case 1:
                    icon = (ImageView) rowView.findViewById(R.id.secondAward);
                    break;
                case 2:
                    icon = (ImageView) rowView.findViewById(R.id.thirdAward);
                    break;
                case 3:
                    icon = (ImageView) rowView.findViewById(R.id.fourthAward);
                    break;
                }
                if (icon != null)
                {
                    icon.setImageResource(awardImageResolver.getAwardResourceId(achievement.getShortName()));
                }
            }
        }

        private void clearAwards(CourseLeaderViewHolder holder)
        {
            holder.ivFirstAward.setImageResource(R.drawable.no_achievement);
            holder.ivSecondAward.setImageResource(R.drawable.no_achievement);
            holder.ivThirdAward.setImageResource(R.drawable.no_achievement);
            holder.ivFourthAward.setImageResource(R.drawable.no_achievement);
        }

        /**
         * The list fields capture the adapter's current lists at creation. After update() replaces
         * those lists, a late result is recognised by identity and dropped instead of landing in a
         * slot that belongs to the new leaderboard.
         */
        private class MyUserProfileImageFetchCallback implements FetchCallback<UserProfilePhoto>
        {
            private int position;
            private final List<String> urls = userProfileImageUrls;
            private final List<Integer> fetchPositions = currentImageFetchPositions;

            public MyUserProfileImageFetchCallback(int position)
            {
                this.position = position;
            }

            @Override
            public void onFetched(UserProfilePhoto entity, UaException e)
            {
                if(e == null)
                {
                    // So it fetched but make sure that we haven't been removed before we try to update anything
                    // on the UI
                    // A later update() (a filter) may have brought fewer entries while this
                    // fetch was in flight: a slot past their end is gone.
                    if(isAdded() && urls == userProfileImageUrls && position < userProfileImageUrls.size())
                    {
                        // The redraw makes getView see a non-null slot and load the photo from the
                        // image cache.
                        userProfileImageUrls.set(position, entity.getMediumImageURL());
                        notifyDataSetChanged();
                    }
                }
                else
                {
                    // On error the slot stays null, and the removal below lets the next getView
                    // for this row start a new fetch.
                    MmfLogger.error("error fetching users profile photo", e);
                }
                // The position is removed in both outcomes, and from the list it was added to.
                // Integer.valueOf makes this remove by value; remove(int) would remove by index.
                fetchPositions.remove(Integer.valueOf(position));
            }
        }
    }

    private static class CourseLeaderViewHolder
    {
        public TextView tvRank;
        public TextView tvName;
        public TextView tvBestTime;
        public TextView tvTimesDone;
        public TextView tvPoints;
        public ImageView ivUserImage;
        public ImageView ivFirstAward;
        public ImageView ivSecondAward;
        public ImageView ivThirdAward;
        public ImageView ivFourthAward;
    }

    /**
     * Opens the profile of the user in the clicked leaderboard row.
     */
    private class LeaderClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
        {
            // The clicked position indexes the adapter's entries directly, so the profile opened
            // matches the row's rank.
            StandingsEntryTO standingsEntry = (StandingsEntryTO) leaderList.getItem(position);
            UserRef ref = UserRef.getBuilder().setId(standingsEntry.getUser().getId()).build();
            getHostActivity().show(ProfileFragment.class, ProfileFragment.createArgs(ref));
        }
    }
}

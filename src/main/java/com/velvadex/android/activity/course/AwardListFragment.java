/*
 * Lists the awards the user holds on one course. createArgs packs the course and activity type
 * into the arguments, onCreateSafe reads them back, and onViewCreatedSafe filters the course's
 * achievements into an adapter and switches between the list and an empty text. The adapter
 * inflates one row per award and resolves each icon from its short name through the injected
 * AwardImageResolver.
 */
package com.velvadex.android.activity.course;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.AwardImageResolver;
import com.velvadex.android.api.routeCourses.model.AchievementTO;
import com.velvadex.android.api.routeCourses.model.RouteCourseTO;
import com.velvadex.android.config.BaseListFragment;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The awards tab of the course details: every award the user holds on the course, each with its
 * icon and short name. Shows an empty text when the user holds none.
 */
public class AwardListFragment extends BaseListFragment
{
    /**
     * Argument keys; createArgs and onCreateSafe must use the same ones.
     */
    private static final String COURSE_KEY = "course";
    private static final String ACTIVITY_TYPE_KEY = "activityType";

    @Inject
    AwardImageResolver awardImageResolver;

    private RouteCourseTO routeCourse;
    private ActivityType activityType;

    /**
     * Builds the arguments this fragment reads: the course goes in as Serializable and the
     * activity type as Parcelable, matching the getters used in onCreateSafe.
     */
    public static Bundle createArgs(RouteCourseTO course, ActivityType activityType)
    {
        Bundle args = new Bundle();
        args.putSerializable(COURSE_KEY, course);
        args.putParcelable(ACTIVITY_TYPE_KEY, activityType);
        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        // A fixed key, the same whatever course or activity type is shown.
        return "Course_Details";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        // Needs arguments built by createArgs; a null course is later treated as having no awards.
        routeCourse = (RouteCourseTO) getArguments().getSerializable(COURSE_KEY);
        activityType = getArguments().getParcelable(ACTIVITY_TYPE_KEY);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.award_list, container, false);
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState)
    {
        // Starts empty, so a missing course or missing user stats falls through to the empty text.
        List<AchievementTO> achievements = new ArrayList<>();
        if (routeCourse != null && routeCourse.getUserStatsTO() != null)
        {
            for (AchievementTO achievement : routeCourse.getUserStatsTO().getAchievements())
            {
                // Awards without a short name have no icon to show.
                if (achievement.getShortName() != null)
                {
                    achievements.add(achievement);
                }
            }
        }

        // The adapter keeps this filtered list, so its positions count only awards with a short
        // name; for example, three achievements with one unnamed give two rows.
        setListAdapter(new AwardListAdapter(view.getContext(), achievements));

        ListView listView = (ListView) view.findViewById(android.R.id.list);
        TextView emptyView = (TextView) view.findViewById(R.id.emptyView);
        emptyView.setText(R.string.noCourseAwards);
        // Exactly one of the list and the empty text is visible at a time.
        listView.setVisibility(achievements.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(achievements.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Inner rather than static, so rows can reach the fragment's injected awardImageResolver.
     */
    private class AwardListAdapter extends BaseAdapter
    {
        private final List<AchievementTO> items;
        private final LayoutInflater inflater;

        private AwardListAdapter(Context context, List<AchievementTO> items)
        {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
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
            // Position doubles as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses a recycled row when the list offers one and inflates only otherwise; both
            // paths then rebind the image and name, so nothing from a previous award remains.
            View view = convertView;
            if (view == null)
            {
                view = inflater.inflate(R.layout.award_list_item, parent, false);
            }
            AchievementTO achievement = items.get(position);
            ImageView image = (ImageView) view.findViewById(R.id.awardImage);
            TextView name = (TextView) view.findViewById(R.id.awardName);
            image.setImageResource(awardImageResolver.getAwardResourceId(achievement.getShortName()));
            name.setText(achievement.getShortName());
            return view;
        }
    }
}

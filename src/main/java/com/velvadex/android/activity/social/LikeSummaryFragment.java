/*
 * Shows the names of users who liked an activity story. The likes list reference comes in the
 * fragment arguments built by createArgs. Each start fetches that list, keeps only entries whose
 * actor is a user and fills the list view with their display names. The likers list and the
 * adapter rows share one order, so a tap can look up the liker by row position and open that
 * user's profile. Fetch errors go to the shared exception handler.
 */
package com.velvadex.android.activity.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.UserInfoHelper;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The people who liked a story, by name, from the story's likes list. A tap opens the person's
 * profile.
 */
public class LikeSummaryFragment extends BaseFragment
{
    private static final String ARG_LIKES_REF = "likesRef";
    /**
     * Key for the progress indicator; beginProgress and endProgress must use the same key to pair
     * up.
     */
    private static final String PROGRESS_LIKES = "likes";

    @Inject ActivityStoryManager activityStoryManager;
    @Inject UaExceptionHandler exceptionHandler;

    private ListView likeList;
    /**
     * Holds only user actors, in fetch order. Row positions in the list view index straight into
     * it.
     */
    private final List<ActivityStoryUserActor> likers = new ArrayList<>();

    public static Bundle createArgs(ActivityStoryListRef likesRef)
    {
        Bundle args = new Bundle();
        args.putParcelable(ARG_LIKES_REF, likesRef);
        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        return "Likes";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_like_summary, container, false);
        getHostActivity().setContentTitle(R.string.likes);

        likeList = (ListView) view.findViewById(R.id.like_list);
        likeList.setOnItemClickListener(new MyLikerClickListener());
        return view;
    }

    @Override
    public void onStartSafe()
    {
        // The fetch runs on every start, so returning to the screen reloads the likes. With no ref
        // nothing is fetched and the list stays empty.
        ActivityStoryListRef likesRef = getArguments().getParcelable(ARG_LIKES_REF);
        if (likesRef != null)
        {
            progressController.beginProgress(PROGRESS_LIKES);
            activityStoryManager.fetchActivityStoryList(likesRef, new MyLikesFetchCallback());
        }
    }

    private void showLikers()
    {
        List<String> names = new ArrayList<>();
        for (ActivityStoryUserActor liker : likers)
        {
            names.add(UserInfoHelper.getUserName(liker, getContext()));
        }
        likeList.setAdapter(new ArrayAdapter<>(getContext(), R.layout.like_summary_row, R.id.like_name, names));
    }

    private class MyLikesFetchCallback implements FetchCallback<EntityList<ActivityStory>>
    {
        @Override
        public void onFetched(EntityList<ActivityStory> likes, UaException exception)
        {
            // Progress is ended before the isAdded check, so the indicator is cleared even if the
            // fragment was detached in the meantime.
            progressController.endProgress(PROGRESS_LIKES);
            // Once the fragment is detached its context and views can no longer be used, so the
            // result is dropped.
            if (!isAdded())
            {
                return;
            }
            if (exception == null)
            {
                // Cleared before refilling so that a repeated fetch does not list anyone twice.
                likers.clear();
                if (likes != null)
                {
                    for (ActivityStory like : likes.getAll())
                    {
                        // Non-user actors are skipped, and the cast below relies on this USER type
                        // check.
                        if (like.getActor() != null && like.getActor().getType() == ActivityStoryActor.Type.USER)
                        {
                            likers.add((ActivityStoryUserActor) like.getActor());
                        }
                    }
                }
                showLikers();
            }
            else
            {
                exceptionHandler.handleException(exception);
            }
        }
    }

    private class MyLikerClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            ActivityStoryUserActor liker = likers.get(position);
            getHostActivity().show(ProfileFragment.class, ProfileFragment.createArgs(liker.getUserRef()));
        }
    }
}

/*
 * Fragment that lists the user's current goals, or offers three suggested goals when there are
 * none the app supports. onCreateViewSafe builds the list with a GoalsAdapter and injects the
 * adapter's fields. Each onResumeSafe shows a spinner and fetches goals ending after now for the
 * current user. MyFetchGoalsCallback filters the result through GoalHelper and then picks one of
 * three views through showView. Row listeners open goal details or move the single favourite flag
 * and persist its id. Suggestion taps and the add button open CreateGoalFragment, and most actions
 * also send a GOAL analytics event.
 */
package com.velvadex.android.activity.goals;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalListRef;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class GoalsFragment extends BaseFragment
{

    @Inject UserGoalManager userGoalManager;
    @Inject UserManager userManager;
    @Inject GoalHelper goalHelper;
    @Inject UaExceptionHandler exceptionHandler;

    /**
     * The three views below are swapped by showView so that only one of them is visible at a time.
     */
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SuggestedGoalsView suggestedGoalsView;

    /**
     * Created in onCreateViewSafe and reused across resumes; each fetch result clears and refills
     * it.
     */
    private GoalsAdapter adapter;

    @Override
    public String getAnalyticsKey()
    {
        return "goal_overview";
    }

    /**
     * The fragment takes no arguments, so the Bundle is always null.
     */
    public static Bundle createArgs()
    {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getHostActivity().setContentTitle(R.string.goals);

        View view = inflater.inflate(R.layout.fragment_goals, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.goals_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        adapter = new GoalsAdapter(new MyGoalListener());
        // The adapter's provider and helper are filled here. addAll and header binding use them,
        // so this must happen before any fetch result reaches the adapter.
        inject(adapter);

        setHasOptionsMenu(true);
        // Adapter changes do not resize the RecyclerView itself, so item updates need no re-layout
        // of the list's own bounds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        suggestedGoalsView = (SuggestedGoalsView) view.findViewById(R.id.suggested_goals_view);

        view.findViewById(R.id.add_goal).setOnClickListener(new MyOnAddButtonClickListener());

        return view;
    }

    @Override
    public void onStartSafe()
    {
        super.onStartSafe();
    }

    @Override
    public void onStopSafe()
    {
        super.onStopSafe();
    }

    @Override
    public boolean onBackPressed()
    {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL,
                "Back", null);
        return super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item)
    {
        // Returns false for every item; the home item only adds a Back analytics event, the same
        // one onBackPressed sends.
        switch (item.getItemId())
        {
            case android.R.id.home:
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL,
                        "Back", null);
                return false;
        }

        return false;
    }

    @Override
    public void onResumeSafe()
    {
        // The spinner hides the list until the callback chooses what to show. This runs on every
        // resume, so returning from detail or create screens reloads the goals.
        showView(R.id.progress_bar);
        UserGoalListRef goalRef = UserGoalListRef.getBuilder()
                .setUserId(userManager.getCurrentUserRef().getId())
                .afterEndDate(new Date())
                .build();
        userGoalManager.fetchUserGoals(goalRef, new MyFetchGoalsCallback());
    }

    /**
     * Exactly one of list, suggestions and spinner ends up visible; an id other than these three
     * changes nothing.
     */
    private void showView(int viewId)
    {
        switch (viewId)
        {
            case R.id.goals_list:
                recyclerView.setVisibility(View.VISIBLE);
                suggestedGoalsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case R.id.progress_bar:
                recyclerView.setVisibility(View.GONE);
                suggestedGoalsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.suggested_goals_view:
                recyclerView.setVisibility(View.GONE);
                suggestedGoalsView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reads indexes 0, 1 and 2, so getGoalSuggestion must return at least three models or this
     * throws IndexOutOfBoundsException.
     */
    private void setupSuggestedGoals()
    {
        List<GoalModel> goalSuggestions = goalHelper.getGoalSuggestion();
        MySuggestedGoalListener listener = new MySuggestedGoalListener();

        setupSuggestedGoalView(suggestedGoalsView.getFirstSuggestion(),
                goalSuggestions.get(0),
                getString(R.string.first_goal_suggestion_title),
                listener);
        setupSuggestedGoalView(suggestedGoalsView.getSecondSuggestion(),
                goalSuggestions.get(1),
                getString(R.string.second_goal_suggestion_title),
                listener);
        setupSuggestedGoalView(suggestedGoalsView.getThirdSuggestion(),
                goalSuggestions.get(2),
                getString(R.string.third_goal_suggestion_title),
                listener);
    }

    private void setupSuggestedGoalView(SuggestedGoalView view, GoalModel goalModel, String title,
                                        MySuggestedGoalListener listener)
    {
        // The model is stored on the view so that the shared click listener can recover which
        // suggestion was tapped.
        view.setTag(goalModel);
        view.setTitleText(title);
        view.setText(goalHelper.buildDescriptionString(goalModel, false));
        // The start date is formatted with an abbreviated month and inserted into the starts_date
        // string.
        view.setDateText(getString(R.string.starts_date,
                DateUtils.formatDateTime(getContext(), goalModel.startDate.getTime(),
                                        DateUtils.FORMAT_ABBREV_MONTH)));
        // The listener goes on the whole suggestion view, not on its inner button set through
        // setButtonListener.
        view.setOnClickListener(listener);
    }

    private class MySuggestedGoalListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            GoalModel model = (GoalModel)v.getTag();

            analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL,
                    "goal_select_suggested", model.goalType.dateField.getId());
            getHostActivity().show(CreateGoalFragment.class, CreateGoalFragment.createArgs(model));
        }
    }

    private class MyGoalListener implements GoalViewHolder.Listener
    {

        @Override
        public void onGoalSelected(int position)
        {
            // The position comes from the row holder and includes the header offset, which getItem
            // subtracts.
            GoalItem goalItem = adapter.getItem(position);
            UserGoal userGoal = goalItem.getGoal();

            // Taps on a row whose item reports processing are ignored and send no analytics.
            if (!goalItem.isProcessing())
            {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL,
                        "goal_select_active", goalHelper.getDataField(userGoal).getId());
                getHostActivity().show(GoalDetailFragment.class,
                        GoalDetailFragment.createArgs(userGoal, goalItem.getProgress()));
            }
        }

        @Override
        public void onFavourite(int position)
        {
            GoalItem goalItem = adapter.getItem(position);
            String goalId = goalItem.getGoal().getRef().getId();

            //Set Favorite flags
            for(int i = 0; i < adapter.getGoalItemCount(); i++)
            {
                GoalItem item = adapter.getItem(i + 1);
                item.setFavorite(goalId.equals(item.getGoal().getRef().getId()));
            }

            getHostActivity().createSnackBarMessage(
                    getContext().getString(R.string.favourite_goal_message));
            // Persisting the id lets the next fetch's addAll mark the same goal as favourite.
            goalHelper.saveFavoriteGoalId(goalId);
            // The flags are changed in place, so a full refresh is needed to redraw every row's
            // favourite state.
            adapter.notifyDataSetChanged();

            analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL,
                    "Favorite", null);
        }
    }

    private class MyFetchGoalsCallback implements FetchCallback<EntityList<UserGoal>>
    {

        @Override
        public void onFetched(EntityList<UserGoal> entity, UaException e)
        {
            //Do nothing if not attached to activity
            if(!isAdded())
            {
                return;
            }
            if (e == null)
            {
                // An empty result goes straight to the suggestions view.
                if (!entity.isEmpty())
                {
                    List<UserGoal> supportedGoals = new ArrayList<>();
                    for(UserGoal goal : entity.getAll())
                    {
                        // Only goals GoalHelper accepts are listed; if every goal is unsupported,
                        // the suggestions are shown as for an empty result.
                        if(goalHelper.isSupported(goal))
                        {
                            supportedGoals.add(goal);
                        }
                    }
                    showView(R.id.goals_list);
                    // addAll appends, so clearing first keeps repeated resumes from duplicating
                    // rows.
                    adapter.clear();
                    // A list view with no goal rows would show only the header, so suggestions
                    // replace it instead.
                    if(!supportedGoals.isEmpty())
                    {
                        adapter.addAll(supportedGoals, goalHelper.getFavoriteGoalId());
                    }
                    else
                    {
                        setupSuggestedGoals();
                        showView(R.id.suggested_goals_view);
                    }
                }
                else
                {
                    setupSuggestedGoals();
                    showView(R.id.suggested_goals_view);
                }
            }
            else
            {
                // Hide the spinner and keep showing whatever the list already holds.
                showView(R.id.goals_list);
                // The fetch error goes to the shared exception handler with a fixed message.
                exceptionHandler.handleException("Failed to fetch goals.", e);
            }
        }
    }

    private class MyOnAddButtonClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // Opens the create screen with no preset model, unlike a suggestion tap, which passes
            // its GoalModel in the arguments.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL,
                    "goal_create_start", null);
            getHostActivity().show(CreateGoalFragment.class, null, false);
        }
    }

    @Override
    protected boolean showNotificationsMenuIcon()
    {
        // Tells the base fragment to show the notifications icon on this screen.
        return true;
    }

}

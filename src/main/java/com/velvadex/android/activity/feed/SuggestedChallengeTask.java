/*
 * Builds a random suggested challenge and hands it to a listener. onExecute picks one row from
 * four parallel string-array resources, fetches the activity type, sets the start and end dates,
 * and invites up to five friends through synchronous manager calls. onPostExecute then delivers
 * the result. Any UaException yields null, and the listener is called only for a finished model,
 * so setListener has to be called before the task completes.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.res.Resources;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.Duration;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.Recurrence;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipListRef;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.Calendar;
import java.util.Random;

import javax.inject.Inject;

public class SuggestedChallengeTask extends ExecutorTask<Void, Void, ChallengeModel>
{
    @ForApplication
    @Inject
    Context context;

    @Inject
    Resources res;

    @Inject
    FriendshipManager friendshipManager;

    @Inject
    UserManager userManager;

    @Inject
    ActivityTypeManager activityTypeManager;

    /**
     * May stay null, in which case onPostExecute drops the result.
     */
    SuggestedChallengeListener listener;


    public interface SuggestedChallengeListener
    {
        void onSuggestedChallengeCreated(ChallengeModel challengeModel);
    }

    @Inject
    public SuggestedChallengeTask()
    {
    }

    public void setListener(SuggestedChallengeListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected ChallengeModel onExecute(Void... params)
    {
        ChallengeModel challengeModel = null;
        try
        {
            Random random  = new Random();

            challengeModel = new ChallengeModel();
            String[] names = res.getStringArray(R.array.suggested_challenge_names);
            String[] challengeTypes = res.getStringArray(R.array.suggested_challenge_types);
            String[] activityTypes = res.getStringArray(R.array.suggested_challenge_activity_types);
            String[] durations = res.getStringArray(R.array.suggested_challenge_durations);
            // One index is drawn from names.length and reused for the other three arrays. Each row
            // across the four arrays therefore describes one challenge, and every array needs at
            // least as many entries as names. With five names, index runs from 0 to 4.
            int index = random.nextInt(names.length);
            challengeModel.setRecurrence(Recurrence.ONE_TIME);
            challengeModel.setName(names[index]);
            challengeModel.setChallengeType(getChallengeType(challengeTypes[index]));
            challengeModel.setActivityType(getActivityType(activityTypes[index]));
            challengeModel = applyDuration(durations[index], challengeModel);
            challengeModel = addFriends(challengeModel);
        }
        catch (UaException e)
        {
            MmfLogger.error("Error creating suggested challenge.", e);
            // a half-built challenge has no dates to show
            challengeModel = null;
        }

        return challengeModel;
    }

    @Override
    protected void onPostExecute(ChallengeModel challengeModel)
    {
        super.onPostExecute(challengeModel);

        // A null result from a failed onExecute never reaches the listener, so the listener hears
        // nothing on failure.
        if (listener != null && challengeModel != null)
        {
            listener.onSuggestedChallengeCreated(challengeModel);
        }
    }

    private ChallengeModel addFriends(ChallengeModel challengeModel) throws UaException
    {
        // Upper bound on invitees; it is lowered below when fewer friendships are counted.
        int maxUsersToAdd = 5;
        // Asks for active friendships whose target is the current user, which is why each friend's
        // id is taken from the from side below.
        FriendshipListRef requestFollowingFriendshipList = FriendshipListRef.getBuilder()
                .setToUser(userManager.getCurrentUserRef())
                .setFriendshipStatus(FriendshipStatus.ACTIVE).build();

        EntityList<Friendship> friendships = friendshipManager.fetchFriendList(requestFollowingFriendshipList);

        // Worked example: with 3 friendships the loop runs 3 times; with 12 it stops after the
        // first 5.
        if (friendships.getTotalCount() < maxUsersToAdd)
        {
            maxUsersToAdd = friendships.getTotalCount();
        }

        for (int i = 0; i < maxUsersToAdd; i++)
        {
            challengeModel.addInviteUser(friendships.get(i).getFromUserEntityRef().getId());
        }

        return challengeModel;
    }

    private ChallengeModel applyDuration(String duration, ChallengeModel challengeModel)
    {
        Calendar startDate = Calendar.getInstance();
        // The start is local midnight at the beginning of tomorrow: one day is added, then hour,
        // minute and second are zeroed.
        startDate.add(Calendar.DAY_OF_MONTH, 1);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);

        // Cloned so that later additions move only the end date.
        Calendar endDate = (Calendar) startDate.clone();

        // Matches the duration strings from the resource array exactly.
        switch (duration)
        {
            case "1 week":
                challengeModel.setDuration(Duration.WEEK);
                endDate.add(Calendar.WEEK_OF_YEAR, 1);
                break;
            case "2 weeks":
                challengeModel.setDuration(Duration.CUSTOM);
                endDate.add(Calendar.WEEK_OF_YEAR, 2);
                break;
            case "1 month":
                challengeModel.setDuration(Duration.MONTH);
                endDate.add(Calendar.MONTH, 1);
                break;
        }

        // Pulls the end back one minute so it falls on the last day of the period; for example, a
        // Monday 00:00 start with 1 week ends on Sunday at 23:59.
        endDate.add(Calendar.MINUTE, -1);

        challengeModel.setStartDate(startDate.getTime());
        challengeModel.setEndDate(endDate.getTime());

        return challengeModel;
    }

    private ActivityType getActivityType(String activityTypeId)throws UaException
    {
        ActivityType activityType = null;
        // The literal any maps to a null activity type, which the feed card shows as any workout;
        // other ids are fetched and may throw UaException.
        if (!activityTypeId.equals("any"))
        {
            ActivityTypeRef activityTypeRef = ActivityTypeRef.getBuilder().setActivityTypeId(activityTypeId).build();
            activityType = activityTypeManager.fetchActivityType(activityTypeRef);
        }

        return activityType;

    }

    private ChallengeType getChallengeType(String challengeType)
    {
        // Resolves the type string through ChallengeType.getType, using the application context.
        return ChallengeType.getType(context, challengeType);
    }
}

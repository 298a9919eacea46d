/*
 * Robolectric tests of the friends' challenge flow on the Friends fixture, which provides the app,
 * the user f.me and a friend f.friend on the test server. The main test fills the create screen
 * through its pickers and date dialog, and picks a friend. It checks that a missing name stops
 * progress, creates the challenge, then checks the stored group's objective and that the friend
 * can see and accept the invite. Two more tests check that a rotated friend picker lists each
 * friend once, and that invites confirmed just before leaving through the drawer still reach the
 * server.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.Friends;
import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment;
import com.velvadex.android.activity.challenge.leaderboard.LeaderBoardListFragment;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.standin.Hal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The friends' challenge job from the start: made through the create screen, its dialogs, the
 * friend picker and the review; the friend sees the invite and joins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateChallengeFragmentTest {

    @Test
    public void aFriendsChallengeIsMadeAndTheInvitedFriendJoins() throws Exception {
        Friends f = Friends.boot();
        // the create link, with a challenge type
        f.app.openDeepLink("mmapps://friend_challenge/create?data_type_field=sessions_sum");
        f.app.waitForFragment(CreateChallengeFragment.class);
        assertTrue(f.app.shows(f.app.app.getString(R.string.most_workouts)));

        // Each setting is opened by its row and then chosen by its shown text.
        f.app.click(R.id.challengeTypeLayout);
        f.pick(f.app.app.getString(R.string.most_distance));
        f.app.click(R.id.challengeActivityTypeLayout);
        f.pick("Run");
        f.app.click(R.id.challengeDurationLayout);
        f.pick(f.app.app.getString(R.string.week));
        f.app.click(R.id.challengeRecurrenceLayout);
        f.pick(f.app.app.getString(R.string.one_time));
        f.app.click(R.id.challengeStartDateLayout);
        Calendar today = Calendar.getInstance();
        DatePickerDialog picker = (DatePickerDialog) f.app.dialog();
        // The start date is set to today in the picker; its positive button confirms it.
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        f.app.idle();
        f.app.click(R.id.challengeInvitesLayout);
        f.app.waitForFragment(ChallengeFriendSelectionFragment.class);
        f.app.waitUntil("the friends", () -> f.app.shows("Fran Friend"));
        f.app.clickText("Fran Friend");
        f.app.shot("challenge_friends");
        f.app.click(R.id.buttonDone);
        f.app.waitForFragment(CreateChallengeFragment.class);

        // without a name: the error, and nothing sent
        f.app.click(R.id.buttonNext);
        assertEquals(f.app.app.getString(R.string.challenge_incomplete), ShadowToast.getTextOfLatestToast());
        assertTrue(f.app.fragment() instanceof CreateChallengeFragment);

        f.app.type(R.id.challengeName, "Lunch Run Club");
        f.app.shot("challenge_create");
        f.app.click(R.id.buttonNext);
        f.app.waitForFragment(ChallengeDetailsFragment.class);
        f.app.shot("challenge_review");
        f.app.clickText(f.app.app.getString(R.string.create_challenge));
        f.app.waitForFragment(ChallengesFragment.class);
        f.app.waitUntil("the new challenge", () -> f.app.shows("Lunch Run Club"));

        // The group is found by its group_owner link being the signed-in user.
        JsonObject group = f.app.server.store.findOne("group", g -> f.me.equals(Hal.linkId(g, "group_owner")));
        assertEquals("Lunch Run Club", group.get("name").getAsString());
        JsonObject objective = group.getAsJsonObject("group_objective");
        // Choosing most distance replaced the link's sessions_sum with sessions_distance_sum.
        assertEquals("sessions_distance_sum", objective.getAsJsonObject("data_field").get("id").getAsString());
        // P1W is the ISO 8601 duration of one week, from the week choice.
        assertEquals("P1W", objective.get("period").getAsString());
        assertEquals(16, objective.getAsJsonObject("criteria").get("activity_type_id").getAsInt());
        String id = group.get("id").getAsString();

        // the friend sees the invite and joins
        JsonObject invited = f.as(f.friend, "GET", "/v7.2/group/?user_id=" + f.friend + "&view=invited", null);
        assertEquals(id, invited.getAsJsonObject("_embedded").getAsJsonArray("groups").get(0).getAsJsonObject().get("id").getAsString());
        f.join(f.friend, id);
        // Two members after joining: the owner and the friend.
        assertEquals(2, f.as(f.friend, "GET", "/v7.2/group/" + id + "/", null).get("member_count").getAsInt());
        // Joining must remove the invite record.
        assertNull(f.app.server.store.findOne("group_invite", invite -> id.equals(Hal.linkId(invite, "group"))));
    }

    @Test
    public void theTurnedFriendPickerListsEachFriendOnce() throws Exception {
        Friends f = Friends.boot();
        f.app.openDeepLink("mmapps://friend_challenge/create?data_type_field=sessions_sum");
        f.app.waitForFragment(CreateChallengeFragment.class);
        f.app.click(R.id.challengeInvitesLayout);
        f.app.waitForFragment(ChallengeFriendSelectionFragment.class);
        f.app.waitUntil("the friends", () -> f.app.shows("Fran Friend"));

        // the phone turned: the picker is made again from its saved state, with its one list
        f.app.rotate();
        f.app.waitForFragment(ChallengeFriendSelectionFragment.class);
        f.app.waitUntil("the friends", () -> f.app.shows("Fran Friend"));
        f.app.shot("challenge_friends_turned");
        // Counted over every text on screen, so a doubled list gives 2.
        assertEquals(1, Collections.frequency(f.app.texts(), "Fran Friend"));
    }

    @Test
    public void theInvitesOfAPickerLeftThroughTheDrawerStillGoOut() throws Exception {
        Friends f = Friends.boot();
        // The group is made directly on the server, skipping the create screens.
        String group = f.group(f.me, "Lunch Run Club", "sessions_distance_sum", "16");
        f.app.openDeepLink("mmapps://friend_challenge/details?id=" + group);
        f.app.waitForFragment(LeaderBoardFragment.class);
        // The leaderboard's first child fragment is the list that carries the invite button.
        LeaderBoardListFragment board = (LeaderBoardListFragment) f.app.fragment().getChildFragmentManager().getFragments().get(0);
        f.app.waitUntil("the invite button", () -> board.getView() != null && board.getView().findViewById(R.id.button_end).isShown());
        f.app.clickOn(board.getView().findViewById(R.id.button_end));
        f.app.waitForFragment(ChallengeFriendSelectionFragment.class);
        f.app.waitUntil("the friends", () -> f.app.shows("Fran Friend"));
        f.app.clickText("Fran Friend");

        // done, and off to the dashboard through the drawer before the stand-in answers
        synchronized (f.app.server.store) {
            f.app.view(R.id.buttonDone).performClick();
            f.app.openFromDrawer(R.string.dashboard);
        }
        // The invite must still be stored after the picker is gone.
        f.app.waitUntil("the invite", () -> f.app.server.store.findOne("group_invite", invite -> group.equals(Hal.linkId(invite, "group"))) != null);
        f.app.waitForFragment(DashboardFragment.class);
    }
}

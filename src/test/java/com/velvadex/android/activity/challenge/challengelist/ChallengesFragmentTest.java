/*
 * Full-app tests of the challenge list, each starting from Friends.boot so a signed-up user has a
 * friend on the server. Server state is set up through the API first (a friend's group and an
 * invite, sometimes a join), then the screens are opened by deep link and waited on until the rows
 * arrive. Assertions check both what the screens show and, after a join, what the server stored in
 * its group_user and group_invite collections.
 */
package com.velvadex.android.activity.challenge.challengelist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.challenge.Friends;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeDetailsFragment;
import com.velvadex.standin.Hal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The challenge list jobs from the start: the stand-in's public challenges and a friend's invite
 * in the available list, and joining the invited challenge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengesFragmentTest {

    @Test
    public void theListsShowTheActiveMobileChallengesInTheirOrderThenTheInvites() throws Exception {
        // The friend owns the group and invites the user; the user does not join, so it shows up
        // as an invite in the available list.
        Friends f = Friends.boot();
        String group = f.group(f.friend, "Friday Miles", "sessions_distance_sum", null);
        f.invite(f.friend, group, f.me);

        f.app.openDeepLink("mmapps://challenges");
        f.app.waitForFragment(ChallengesFragment.class);
        RecyclerView available = f.app.view(R.id.new_challenge_list);
        // Five adapter items, one of them the featured pager row, so the loading is known to be
        // done before names are read.
        f.app.waitUntil("both kinds listed", () -> available.isShown() && available.getAdapter().getItemCount() == 5);
        f.app.shot("challenges_available");
        // the featured pager, then by descending sort order; the ended and the web-only ones are left out
        assertEquals(Arrays.asList("Winter Distance Series", "Century Ride Month", "Ten Thousand Steps", "Friday Miles"),
                names(f.app, available));
        assertFalse(f.app.shows("Spring Sprint 2019"));

        // Tapping the invite opens its details with a join button, because the user is not a
        // member yet.
        f.clickRow(available, "Friday Miles");
        f.app.waitForFragment(ChallengeDetailsFragment.class);
        assertTrue(f.app.shows(f.app.app.getString(R.string.join_challenge)));

        f.app.openDeepLink("mmapps://challenges/mine");
        ChallengesFragment mine = f.app.waitForFragment(ChallengesFragment.class);
        // The "mine" link must open the pager on the joined tab, which is empty because the invite
        // was never accepted.
        assertEquals(ChallengesFragment.Tab.JOINED.ordinal(), ((android.support.v4.view.ViewPager) mine.getView()
                .findViewById(R.id.pager)).getCurrentItem());
        f.app.waitUntil("nothing joined yet", () -> f.app.shows(f.app.app.getString(R.string.challenges_joined_empty_main)));

        // a public challenge's link opens its page
        f.app.openDeepLink("mmapps://challenges?id=502");
        f.app.waitForFragment(ChallengeWebViewFragment.class);
        assertTrue(f.app.shows("Ten Thousand Steps"));
    }

    @Test
    public void joiningAnInvitedChallengeMovesItToTheJoinedList() throws Exception {
        Friends f = Friends.boot();
        String group = f.group(f.friend, "Friday Miles", "sessions_distance_sum", null);
        f.invite(f.friend, group, f.me);

        // the invite's link, as the invite notification opens it
        f.app.openDeepLink("mmapps://friend_challenge/join?id=" + group);
        f.app.waitForFragment(ChallengeDetailsFragment.class);
        f.app.waitUntil("the members", () -> f.app.shows(String.format(f.app.app.getString(R.string.joined_number), 1)));
        f.app.shot("challenge_invite");
        // Joining takes the app back to the challenge list on its joined tab, where the group is
        // now shown.
        f.app.clickText(f.app.app.getString(R.string.join_challenge));

        ChallengesFragment challenges = f.app.waitForFragment(ChallengesFragment.class);
        RecyclerView joined = f.app.view(R.id.joined_challenge_list);
        f.app.waitUntil("the joined challenge", () -> joined.isShown() && f.app.shows("Friday Miles"));
        assertEquals(ChallengesFragment.Tab.JOINED.ordinal(), ((android.support.v4.view.ViewPager) challenges.getView()
                .findViewById(R.id.pager)).getCurrentItem());
        f.app.shot("challenges_joined");
        // Both effects of the join are checked on the server: a membership linking this group and
        // this user, and no invite left for the group.
        assertNotNull("the stand-in's group_user holds the user", f.app.server.store.findOne("group_user",
                member -> group.equals(Hal.linkId(member, "group")) && f.me.equals(Hal.linkId(member, "user"))));
        assertNull("the invite is taken up", f.app.server.store.findOne("group_invite",
                invite -> group.equals(Hal.linkId(invite, "group"))));
    }

    @Test
    public void theAddButtonIsBackOnceARefreshFillsTheEmptyJoinedList() throws Exception {
        // The user starts with no joined challenges, so the empty message shows first.
        Friends f = Friends.boot();
        f.app.openDeepLink("mmapps://challenges/mine");
        ChallengesFragment mine = f.app.waitForFragment(ChallengesFragment.class);
        f.app.waitUntil("nothing joined yet", () -> f.app.shows(f.app.app.getString(R.string.challenges_joined_empty_main)));

        // joined elsewhere, then the list pulled down
        String group = f.group(f.friend, "Friday Miles", "sessions_distance_sum", null);
        f.invite(f.friend, group, f.me);
        // The join happens through the API and not the screens, so the joined list only changes
        // when it is refreshed.
        f.join(f.me, group);
        ((SwipeRefreshLayout) f.app.view(R.id.joined_challenge_refresh_layout)).setRefreshing(true);
        for (android.support.v4.app.Fragment page : mine.getChildFragmentManager().getFragments()) {
            if (page instanceof JoinedChallengesFragment) {
                ((JoinedChallengesFragment) page).onRefresh();
            }
        }
        RecyclerView joined = f.app.view(R.id.joined_challenge_list);
        f.app.waitUntil("the joined challenge", () -> joined.isShown() && f.app.shows("Friday Miles"));
        // Once the refresh fills the list, the floating add button must be visible again.
        assertEquals(View.VISIBLE, f.app.host().getFab().getVisibility());
    }

    /** The challenge names of the list's rows, top to bottom. */
    private static List<String> names(StartedApp app, RecyclerView list) {
        // Rows with no R.id.name_text view add nothing, which is how five adapter items give the
        // four names the first test expects.
        List<String> names = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            app.idle();
            // Each position is scrolled to and the layout is let run first, since off-screen rows
            // have no holder.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            android.widget.TextView name = holder.itemView.findViewById(R.id.name_text);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}

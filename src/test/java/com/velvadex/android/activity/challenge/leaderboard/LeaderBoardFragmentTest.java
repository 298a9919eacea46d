/*
 * Builds a two-member running challenge on app.server, logs workouts for both members, opens the
 * challenge by its deep link and reads the ranked names off the leaderboard list. It then logs one
 * more run, refreshes and checks that the order swaps, before paging to the rules. A second test
 * fills the challenge with fourteen members and checks the collapsing toolbar's scroll flag after
 * paging to the rules and back.
 */
package com.velvadex.android.activity.challenge.leaderboard;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.challenge.Friends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Instant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The leaderboard and rules job from the start: the members ranked by what the stand-in sums from
 * their runs in the challenge's week, a new run moving the ranks, and the challenge's rules.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeaderBoardFragmentTest {

    @Test
    public void membersAreRankedByTheirRunsAndANewRunMovesTheRank() throws Exception {
        Friends f = Friends.boot();
        // The friend creates the group, so the signed-in user only joins it, which is why the
        // leave action is expected on the rules page.
        String group = f.group(f.friend, "Lunch Run Club", "sessions_distance_sum", "16");
        f.invite(f.friend, group, f.me);
        f.join(f.me, group);
        String now = Instant.now().minusSeconds(60).toString();
        // If only type "16" runs inside the week count, the friend sums 5000 and the user 3000.
        // Counting the walk or the older run would lift the user above 5000, so the expected order
        // checks that both are left out.
        f.workout(f.friend, now, "16", 5000, 1500);
        f.workout(f.me, now, "16", 3000, 1000);
        f.workout(f.me, now, "9", 9000, 5000); // a walk: not this challenge's activity
        f.workout(f.me, Instant.now().minusSeconds(10 * 24 * 3600).toString(), "16", 20000, 7000); // before it

        // the challenge's link, as its notification opens it
        f.app.openDeepLink("mmapps://friend_challenge/details?id=" + group);
        f.app.waitForFragment(LeaderBoardFragment.class);
        RecyclerView board = f.app.view(R.id.leader_board_list);
        // The list holds one row more than the members (two members, three rows), so the names are
        // read from positions 1 and 2.
        f.app.waitUntil("the ranks", () -> board.isShown() && board.getAdapter().getItemCount() == 3);
        f.app.shot("leaderboard");
        assertEquals("Fran Friend", name(f, board, 1));
        assertEquals("Runner Tester", name(f, board, 2));

        // The new run brings the user's sum to 3000 + 4000 = 7000, above the friend's 5000, so the
        // two should swap.
        f.workout(f.me, Instant.now().minusSeconds(30).toString(), "16", 4000, 1300);
        ((SwipeRefreshLayout) f.app.view(R.id.refresh_layout)).setRefreshing(true);
        LeaderBoardListFragment list = (LeaderBoardListFragment) f.app.fragment().getChildFragmentManager().getFragments().get(0);
        list.onRefresh();
        // The count alone stays 3 before and after the reload, so the wait also checks the new top
        // name.
        f.app.waitUntil("the new ranks", () -> board.getAdapter().getItemCount() == 3 && "Runner Tester".equals(name(f, board, 1)));
        assertEquals("Fran Friend", name(f, board, 2));

        ((ViewPager) f.app.view(R.id.pager)).setCurrentItem(1);
        f.app.waitUntil("the rules", () -> ((TextView) f.app.view(R.id.how_to_win_text)).length() > 0);
        // The details text is the string resource formatted with "Run", the name expected for
        // activity type "16".
        assertEquals(String.format(f.app.app.getString(R.string.distance_activity_details), "Run"),
                ((TextView) f.app.view(R.id.details_text)).getText().toString());
        f.app.shot("leaderboard_rules");
        assertTrue("a member who does not own it may leave", f.app.shows(f.app.app.getString(R.string.leave_challenge)));
    }

    @Test
    public void aLongLeaderboardLetsTheToolbarScrollAgainAfterTheRules() throws Exception {
        Friends f = Friends.boot();
        String group = f.group(f.friend, "Long Run Club", "sessions_distance_sum", "16");
        f.invite(f.friend, group, f.me);
        f.join(f.me, group);
        for (int i = 0; i < 12; i++) {
            f.join(f.app.server.signUp(StartedApp.newEmail(), StartedApp.PASSWORD, "Member", "No" + i), group);
        }

        f.app.openDeepLink("mmapps://friend_challenge/details?id=" + group);
        f.app.waitForFragment(LeaderBoardFragment.class);
        RecyclerView board = f.app.view(R.id.leader_board_list);
        // The friend, the user and the twelve sign-ups make fourteen members, plus the extra row
        // gives 15.
        f.app.waitUntil("the ranks", () -> board.isShown() && board.getAdapter().getItemCount() == 15);

        // to the rules and back: the long leaderboard lets the toolbar scroll again
        ViewPager pager = f.app.view(R.id.pager);
        pager.setCurrentItem(1);
        f.app.idle();
        pager.setCurrentItem(0);
        f.app.idle();
        View toolbar = f.app.view(R.id.collapsing_toolbar);
        assertTrue((((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).getScrollFlags()
                & AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL) != 0);
    }

    private static String name(Friends f, RecyclerView board, int position) {
        // Scrolling and idling let the row be bound and laid out, since
        // findViewHolderForAdapterPosition finds no holder for a row off screen.
        board.scrollToPosition(position);
        f.app.idle();
        RecyclerView.ViewHolder row = board.findViewHolderForAdapterPosition(position);
        // Returns null rather than throwing when no holder is bound, so the waitUntil predicates
        // keep polling.
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.name)).getText().toString();
    }
}

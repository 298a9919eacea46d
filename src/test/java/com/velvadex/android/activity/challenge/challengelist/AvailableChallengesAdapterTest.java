/*
 * Unit tests of AvailableChallengesAdapter with no app or server: brand challenges are built
 * straight from JSON, handed to the adapter, and both the order it leaves them in and its row
 * count and view types are checked. View type 0 is the featured pager row and 1 a challenge row,
 * as the assertions show.
 */
package com.velvadex.android.activity.challenge.challengelist;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.internal.brandchallenge.BrandChallenge;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeImpl;
import com.ua.zenvenix.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The available challenges list: brand challenges ordered by descending sort order with unsorted
 * ones last, and a featured pager row on top only when some challenge is featured.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvailableChallengesAdapterTest {

    /**
     * Gson fills the challenge from JSON; leaving sortOrder null omits mobile_sort_order, which is
     * what makes a challenge unsorted.
     */
    private static BrandChallenge challenge(String name, Integer sortOrder, boolean featured) {
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"mobile_featured\":" + featured
                + (sortOrder == null ? "" : ",\"mobile_sort_order\":" + sortOrder) + "}", BrandChallengeImpl.class);
    }

    private static List<String> names(List<BrandChallenge> challenges) {
        List<String> names = new ArrayList<>();
        for (BrandChallenge challenge : challenges) {
            names.add(challenge.getName());
        }
        return names;
    }

    @Test
    public void challengesAreOrderedByDescendingSortOrderWithUnsortedLast() {
        AvailableChallengesAdapter adapter = new AvailableChallengesAdapter();
        List<BrandChallenge> challenges = new ArrayList<>(Arrays.asList(challenge("none", null, false),
                challenge("low", 1, false), challenge("high", 9, false), challenge("mid", 5, false)));

        // The assertion below reads the list the test passed in, so setChallenges must sort that
        // same list in place.
        adapter.setChallenges(challenges);

        // Sort orders 9, 5 and 1 come out in descending order, and the one with no sort order
        // comes last.
        assertEquals(Arrays.asList("high", "mid", "low", "none"), names(challenges));
        // no featured challenge: no pager row, every row is a challenge
        assertEquals(4, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
    }

    @Test
    public void featuredChallengeAddsAPagerRowOnTopAndGroupsFollowTheChallenges() {
        AvailableChallengesAdapter adapter = new AvailableChallengesAdapter();
        adapter.setChallenges(new ArrayList<>(Arrays.asList(challenge("a", 2, false), challenge("b", 3, true))));
        // Null groups and users are enough here, since only the number of rows they add is
        // counted.
        adapter.addGroups(Arrays.asList((Group) null, null), Arrays.asList((User) null, null));

        // pager + both challenges (the featured one stays in the list too) + two groups
        assertEquals(5, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        // The featured challenge "b" also keeps its own row, so row 1 is a challenge and not
        // another pager.
        assertEquals(1, adapter.getItemViewType(1));

        // clearing drops the pager row and the groups
        adapter.clearData();
        // A single unsorted, unfeatured challenge after clearData gives one row of type 1, which
        // shows that no pager row or group is left behind.
        adapter.setChallenges(new ArrayList<>(Collections.singletonList(challenge("c", null, false))));
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
    }
}

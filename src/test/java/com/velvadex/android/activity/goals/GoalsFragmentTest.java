/*
 * Starts from Friends.boot, which gives a signed-up app and the user id f.me. It then drives the
 * goal screens through deep links and clicks, checking both the user_goal that CreateGoalFragment
 * stores on app.server and what GoalsFragment and GoalDetailFragment show. The first test makes a
 * weekly five-mile running goal, stores two workouts and checks the detail percentage. The second
 * makes a goal starting next week and ends it from the detail screen, which must delete it. Both
 * look the goal up by its user link, so each relies on the user having a single goal.
 */
package com.velvadex.android.activity.goals;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.Friends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The goal jobs from the start: the goals list, a goal made through the create screen and its
 * dialogs, its progress computed from the stored workouts, and a goal ended before it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoalsFragmentTest {

    @Test
    public void createADistanceGoalAndSeeItsProgressFromTheWorkouts() throws Exception {
        Friends f = Friends.boot();
        f.app.openDeepLink("mmapps://personal_goals/");
        f.app.waitForFragment(GoalsFragment.class);
        f.app.waitUntil("the suggestions", () -> f.app.view(R.id.suggested_goals_view).isShown());

        f.app.click(R.id.add_goal);
        f.app.waitForFragment(CreateGoalFragment.class);
        f.app.click(R.id.goalTypeRow);
        f.pick(f.app.app.getString(R.string.distance));
        f.app.click(R.id.activityTypeRow);
        f.pick(f.app.app.getString(R.string.run));
        f.app.click(R.id.goalTargetRow);
        // The target is typed as 5 in the user's distance unit, and the stored value shows that
        // unit converted to metres.
        f.typeInDialog("5");
        f.app.press(DialogInterface.BUTTON_POSITIVE);
        f.app.click(R.id.startRow);
        f.pick(f.app.app.getString(R.string.thisWeek));
        f.app.shot("goal_create");
        f.app.click(R.id.buttonDone);
        f.app.waitUntil("the goal made", () -> f.app.app.getString(R.string.goal_created).equals(ShadowToast.getTextOfLatestToast()));

        JsonObject goal = f.app.server.store.findOne("user_goal", g -> f.me.equals(com.velvadex.standin.Hal.linkId(g, "user")));
        assertEquals("P1W", goal.get("period").getAsString());
        JsonObject criteria = goal.getAsJsonArray("criteria").get(0).getAsJsonObject();
        assertEquals("sport.running", criteria.getAsJsonArray("tags").get(0).getAsString());
        JsonObject threshold = criteria.getAsJsonArray("threshold_metrics").get(0).getAsJsonArray().get(0).getAsJsonObject();
        // Choosing Distance and Run becomes the distance field plus the running tag, the pair
        // GoalHelper accepts as a run distance goal.
        assertEquals("distance_summary.distance_sum", threshold.get("data_type_field").getAsString());
        assertEquals(8046.72, threshold.get("value").getAsDouble(), 0.01); // 5 miles: the new user's units are imperial

        f.app.resumeFront();
        f.app.waitForFragment(GoalsFragment.class);
        RecyclerView list = f.app.view(R.id.goals_list);
        // With one goal the adapter counts two items, and the second test opens position 1 as the
        // goal's row.
        f.app.waitUntil("the goal listed", () -> list.isShown() && list.getAdapter().getItemCount() == 2);

        // a 4 km run counts, a walk does not
        Instant weekStart = Instant.parse(goal.get("start_datetime").getAsString());
        // Workouts must start inside the goal's week. The start is a minute ago unless that falls
        // before the week's start, in which case the week start itself is used. For example, if
        // the week began 30 seconds ago, now minus 60 seconds is too early, so weekStart is taken.
        String started = (Instant.now().minusSeconds(60).isBefore(weekStart) ? weekStart : Instant.now().minusSeconds(60)).toString();
        // Both workouts start at the same time. Only the first, with 4000 m, counts toward the
        // running goal; the second is the walk that must be left out.
        f.workout(f.me, started, "16", 4000, 1300);
        f.workout(f.me, started, "9", 3000, 1800);
        f.app.openDeepLink("mmapps://personal_goals/details?id=" + goal.get("id").getAsString());
        f.app.waitForFragment(GoalDetailFragment.class);
        f.app.waitUntil("the progress", () -> f.app.view(R.id.content).getVisibility() == View.VISIBLE);
        // 4000 of 8046.72 metres is about 49.7 percent, shown truncated as 49.
        assertEquals("49", ((android.widget.TextView) f.app.view(R.id.percentage)).getText().toString());
        // The count text for one workout proves the second workout was not counted.
        assertTrue(f.app.shows(f.app.app.getResources().getQuantityString(R.plurals.workout_goal_times, 1, 1)));
        f.app.shot("goal_detail");
    }

    @Test
    public void aGoalThatHasNotStartedIsDeleted() throws Exception {
        Friends f = Friends.boot();
        // The deep link fills in the goal type, the running tag and a target of 3, so only the
        // start has to be chosen.
        f.app.openDeepLink("mmapps://personal_goals/create?data_type_field=sessions_summary.sessions_sum&tags=sport.running&threshold_value=3");
        f.app.waitForFragment(CreateGoalFragment.class);
        assertTrue(f.app.shows(f.app.app.getString(R.string.number_of_workout)));
        f.app.click(R.id.startRow);
        // Next week makes a goal that has not started yet, the case in which ending it deletes it.
        f.pick(f.app.app.getString(R.string.nextWeek));
        f.app.click(R.id.buttonDone);
        // The store is polled until the goal appears, and only then is its id read for the
        // deletion check.
        f.app.waitUntil("the goal made", () -> f.app.server.store.findOne("user_goal",
                g -> f.me.equals(com.velvadex.standin.Hal.linkId(g, "user"))) != null);
        String id = f.app.server.store.findOne("user_goal", g -> f.me.equals(com.velvadex.standin.Hal.linkId(g, "user"))).get("id").getAsString();

        f.app.openDeepLink("mmapps://personal_goals/");
        f.app.waitForFragment(GoalsFragment.class);
        RecyclerView list = f.app.view(R.id.goals_list);
        f.app.waitUntil("the goal listed", () -> list.isShown() && list.getAdapter().getItemCount() == 2);
        // Clicking the title layout of the goal's row opens its detail screen.
        f.app.clickOn(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.goalTitleLayout));
        f.app.waitForFragment(GoalDetailFragment.class);
        f.app.click(R.id.buttonEnd);
        f.app.shot("goal_end");
        f.app.press(DialogInterface.BUTTON_POSITIVE);
        // Waits until the store no longer holds the goal, so the checks after returning see it
        // gone.
        f.app.waitUntil("the goal deleted", () -> f.app.server.store.get("user_goal", id) == null);

        f.app.resumeFront();
        f.app.waitForFragment(GoalsFragment.class);
        // With the only goal deleted, the list falls back to showing the suggestions.
        f.app.waitUntil("the suggestions again", () -> f.app.view(R.id.suggested_goals_view).isShown());
        assertNull(f.app.server.store.get("user_goal", id));
    }
}

/*
 * Builds UserGoal and UserGoalProgress values from JSON through GsonFactory.newUserGoalInstance
 * and runs GoalHelper's rules on them. The goal and progress builders share the field names, so
 * which metric a goal reads decides whether the progress has anything for it.
 */
package com.velvadex.android.activity.goals;

import android.app.Application;

import com.ua.zenvenix.internal.net.GsonFactory;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressImpl;
import com.velvadex.android.activity.goals.model.GoalActivityType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The goal rules the list and detail rest on, for goals and progress as the API sends them: which
 * goals are shown, their activity, and the percentage done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoalHelperTest {

    /**
     * Gives a weekly goal from a fixed start with one criterion: at least 8000 on the given field.
     * The tags text is spliced in raw before threshold_metrics, so it must be either empty or a
     * whole property ending in a comma, as the callers pass it.
     */
    private static UserGoal goal(String dataTypeField, String tags) {
        return GsonFactory.newUserGoalInstance().fromJson("{\"start_datetime\":\"2026-01-04T00:00:00Z\",\"period\":\"P1W\","
                + "\"criteria\":[{" + tags + "\"threshold_metrics\":[[{\"data_type_field\":\"" + dataTypeField
                + "\",\"operator\":\"gte\",\"value\":8000}]]}]}", UserGoal.class);
    }

    /**
     * Gives one performance holding a session count of 2 and the given distance. It has no
     * duration field, which the last percentage check relies on.
     */
    private static UserGoalProgress progress(double meters) {
        return GsonFactory.newUserGoalInstance().fromJson("{\"performances\":[{\"metrics\":["
                + "{\"data_type_field\":\"sessions_summary.sessions_sum\",\"value\":2},"
                + "{\"data_type_field\":\"distance_summary.distance_sum\",\"value\":" + meters + "}]}]}", UserGoalProgressImpl.class);
    }

    @Test
    public void distanceWorkoutAndDurationGoalsAreShownOthersNot() {
        GoalHelper helper = new GoalHelper();
        assertTrue(helper.isSupported(goal("distance_summary.distance_sum", "\"tags\":[\"sport.running\"],")));
        assertTrue(helper.isSupported(goal("sessions_summary.sessions_sum", "")));
        assertTrue(helper.isSupported(goal("sessions_summary.sessions_duration_sum", "\"tags\":[],")));
        assertFalse(helper.isSupported(goal("steps_summary.steps_sum", "")));
        // Only distance_summary.distance_sum counts as a distance goal. The sessions distance
        // field is rejected even though it measures distance.
        assertFalse(helper.isSupported(goal("sessions_summary.sessions_distance_sum", "")));
        // The running tag and the distance field are accepted, yet the same field with a rowing
        // tag is not, so the tag decides too.
        assertFalse("an activity the app has no goals for", helper.isSupported(goal("distance_summary.distance_sum", "\"tags\":[\"sport.rowing\"],")));
        assertEquals(GoalActivityType.RUN, helper.getGoalActivityType(goal("distance_summary.distance_sum", "\"tags\":[\"sport.running\"],")));
        // A goal with no tags gets ANY rather than a specific activity.
        assertEquals(GoalActivityType.ANY, helper.getGoalActivityType(goal("sessions_summary.sessions_sum", "")));
    }

    @Test
    public void thePercentageIsTheGoalsFieldOverItsTargetTruncated() {
        GoalHelper helper = new GoalHelper();
        UserGoal distance = goal("distance_summary.distance_sum", "");
        // 3999 of the 8000 target is 49.9875 percent, which becomes 49: the value is truncated,
        // not rounded to 50.
        assertEquals(49, helper.getPercentComplete(distance, progress(3999)));
        // 12000 of 8000 is 150: the percentage is not capped at 100.
        assertEquals(150, helper.getPercentComplete(distance, progress(12000)));
        // Null progress yields 0 rather than an exception.
        assertEquals(0, helper.getPercentComplete(distance, null));
        // a field the progress does not hold counts as nothing done
        assertEquals(0, helper.getPercentComplete(goal("sessions_summary.sessions_duration_sum", ""), progress(12000)));
    }
}

/*
 * Exercises the user goal builders, the JSON writer and the list parsers together. Builders from
 * UserGoalManagerImpl make a threshold metric and a criteria, a goal read by
 * UserGoalListJsonParser is copied into a patch, and UserGoalJsonWriter writes that patch. Parsed
 * goals and progress pages expose their data types and fields as the very constants in
 * BaseDataTypes. The helpers at the end convert between strings and UTF-8 streams.
 */
package com.ua.zenvenix.internal.usergoal;

import android.app.Application;
import org.robolectric.annotation.Config;
import com.ua.zenvenix.Operator;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressList;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListJsonParser;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Weekly goals as the goal screens use them: a goal built and written for the server, a page of
 * goals and a page of progress read back, with the metrics the screens compare.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserGoalTest {

    /**
     * One weekly active goal whose single criteria holds a list of lists of threshold metrics; the
     * self link gives id 7.
     */
    private static final String GOALS = "{\"_embedded\":{\"user_goals\":[{"
            + "\"period\":\"P1W\",\"state\":\"active\",\"start_datetime\":\"2026-12-07T00:00:00Z\","
            + "\"criteria\":[{\"scope\":\"sessions\",\"tags\":[\"run\"],"
            + "\"threshold_metrics\":[[{\"data_type_field\":\"distance_summary.distance_sum\",\"operator\":\"gte\",\"value\":5000.0}]]}],"
            + "\"_links\":{\"self\":[{\"href\":\"/v7.2/user_goal/7/\",\"id\":\"7\"}],"
            + "\"user\":[{\"href\":\"/v7.2/user/12/\",\"id\":\"12\"}],\"privacy\":[{\"href\":\"/v7.0/privacy_option/0/\",\"id\":\"0\"}]}}]},"
            + "\"total_count\":1}";

    /**
     * One week of progress with two metrics, where the distance metric comes second, at index 1.
     */
    private static final String PROGRESS = "{\"_embedded\":{\"user_goal_progresses\":[{"
            + "\"start_datetime\":\"2026-12-07T00:00:00Z\",\"end_datetime\":\"2026-12-14T00:00:00Z\","
            + "\"performances\":[{\"metrics\":[{\"data_type_field\":\"sessions_summary.sessions_sum\",\"value\":3.0},"
            + "{\"data_type_field\":\"distance_summary.distance_sum\",\"value\":4200.5}]}]}]}}";

    @Test
    public void builtCriteriaAreWrittenWithTheirThresholdAndIncludedMetrics() throws Exception {
        // The builders use none of the manager's collaborators, so all five are null here.
        UserGoalManager manager = new UserGoalManagerImpl(null, null, null, null, null);
        // The data type and the field are joined as "type.field", giving
        // distance_summary.distance_sum, and GREATER_THAN_EQUAL is written as "gte".
        UserGoalMetric threshold = manager.getThresholdMetricBuilder()
                .setDataTypeField(BaseDataTypes.TYPE_DISTANCE_SUMMARY, BaseDataTypes.FIELD_DISTANCE_SUM)
                .setOperator(Operator.GREATER_THAN_EQUAL)
                .setValue(5000.0)
                .build();
        // includeDataFieldType adds an entry to includes_metrics, which carries only its
        // data_type_field; the threshold is joined with AND.
        UserGoalCriteria criteria = manager.getCriteriaBuilder()
                .includeDataFieldType(BaseDataTypes.TYPE_SESSIONS_SUMMARY, BaseDataTypes.FIELD_SESSIONS_SUM)
                .addThreshold(threshold, UserGoalCriteriaBuilder.Operation.AND)
                .setScope("sessions")
                .build();
        UserGoal goal = new UserGoalListJsonParser().parse(stream(GOALS)).get(0);
        // The patch builder starts from a parsed goal and adds the built criteria to it.
        UserGoal patch = manager.getPatchBuilder(goal).addCriteria(criteria).build();

        String json = write(patch);

        // The writer keeps a fixed key order: data_type_field, then operator, then value.
        assertTrue(json, json.contains("\"data_type_field\":\"distance_summary.distance_sum\",\"operator\":\"gte\",\"value\":5000.0"));
        assertTrue(json, json.contains("\"includes_metrics\":[{\"data_type_field\":\"sessions_summary.sessions_sum\"}]"));
        assertTrue(json, json.contains("\"scope\":\"sessions\""));
    }

    @Test
    public void pageOfGoalsGivesTheFieldsTheScreensCompareAndAPatchLeavesTheGoalAsItWas() throws Exception {
        UserGoalList goals = new UserGoalListJsonParser().parse(stream(GOALS));

        assertEquals(1, goals.getSize());
        UserGoal goal = goals.getElements().get(0);
        assertEquals("7", goal.getRef().getId());
        assertEquals(UserGoalState.ACTIVE, goal.getGoalState());
        // Criteria hold thresholds as a list of lists, so the first threshold sits at [0][0].
        UserGoalMetric threshold = goal.getGoalCriteria().get(0).getThresholdMetrics().get(0).get(0);
        // The screens compare fields by identity with the shared constants.
        assertSame(BaseDataTypes.FIELD_DISTANCE_SUM, threshold.getDataField());
        assertSame(BaseDataTypes.TYPE_DISTANCE_SUMMARY, threshold.getDataType());
        // The operator comes back as text and maps to the enum through Operator.fromString.
        assertEquals(Operator.GREATER_THAN_EQUAL, Operator.fromString(threshold.getOperator()));
        assertEquals(5000.0, threshold.getValue(), 0.0);

        UserGoalManager manager = new UserGoalManagerImpl(null, null, null, null, null);
        // The patch builder works on a copy: setting ABANDONED changes only the patch, and the
        // source goal stays ACTIVE with its criteria.
        UserGoal patch = manager.getPatchBuilder(goal).setUserGoalState(UserGoalState.ABANDONED).build();
        assertTrue(write(patch).contains("\"state\":\"abandoned\""));
        assertEquals(UserGoalState.ACTIVE, goal.getGoalState());
        assertNotNull(goal.getGoalCriteria());
    }

    @Test
    public void progressPageGivesThePerformanceMetricsAndTheRefAsksForOneGoal() throws Exception {
        UserGoalProgressList progress = new UserGoalProgressListJsonParser().parse(stream(PROGRESS));

        UserGoalProgress week = progress.get(0);
        // A week is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms from start to end.
        assertEquals(7L * 24 * 60 * 60 * 1000, week.getEndDate().getTime() - week.getStartDate().getTime());
        UserGoalMetric distance = week.getProgressPerformances().get(0).getProgressMetrics().get(1);
        // Progress metrics also resolve to the shared field constants, so they can be compared by
        // identity.
        assertSame(BaseDataTypes.FIELD_DISTANCE_SUM, distance.getDataField());
        assertEquals(4200.5, distance.getValue(), 0.0);

        UserGoalProgressListRef ref = UserGoalProgressListRef.getBuilder()
                .setGoalId("7").setDateOverlaps(new Date(0)).build();
        // Date(0) is written as a UTC ISO time with its colons percent-encoded as %3A, after the
        // user_goal parameter set by setGoalId.
        assertEquals("/v7.2/user_goal_progress/?user_goal=7&datetime_overlaps=1970-01-01T00%3A00%3A00Z", ref.getHref());
    }

    /**
     * Writes a goal with UserGoalJsonWriter and decodes the bytes as UTF-8 to get the JSON text.
     */
    private static String write(UserGoal goal) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new UserGoalJsonWriter().write(goal, out);
        return out.toString("UTF-8");
    }

    /**
     * Wraps test JSON as the UTF-8 byte stream the parsers read.
     */
    private static ByteArrayInputStream stream(String json) {
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }
}

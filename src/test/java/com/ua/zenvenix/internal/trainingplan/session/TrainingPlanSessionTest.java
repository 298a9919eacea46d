/*
 * Checks reading a month of training plan sessions and writing a session patch.
 * TrainingPlanSessionListJsonParser turns _embedded.sessions into sessions that carry a date,
 * type, status, plan id and exercises. Each session gets setSortMs before its getSortMs key is
 * compared. The session builder, together with TrainingPlanSessionJsonWriter, gives a body that
 * holds only the fields that were set.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import android.app.Application;
import org.robolectric.annotation.Config;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Training plan sessions as the calendar reads them (a month page, ordered by day and start time)
 * and as a finished workout patches one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrainingPlanSessionTest {

    /**
     * Two sessions on the same day, listed in reverse time order; the second has a time without
     * seconds and has neither a plan link nor exercises.
     */
    private static final String MONTH = "{\"_embedded\":{\"sessions\":["
            + "{\"type\":\"DYNAMIC\",\"date\":\"2026-12-14\",\"time\":\"18:30:00\",\"title\":\"Evening run\",\"status\":\"PLANNED\","
            + "\"exercises\":[{\"type\":\"run\",\"duration_total\":1800.0}],"
            + "\"_links\":{\"self\":[{\"href\":\"/v7.1/training/session/31/\",\"id\":\"31\"}],"
            + "\"plan\":[{\"href\":\"/v7.1/training/dynamic_plan/9/\"}]}},"
            + "{\"type\":\"DYNAMIC\",\"date\":\"2026-12-14\",\"time\":\"07:05\",\"title\":\"Morning run\",\"status\":\"COMPLETED\","
            + "\"_links\":{\"self\":[{\"href\":\"/v7.1/training/session/30/\",\"id\":\"30\"}]}}]},"
            + "\"total_count\":2}";

    @Test
    public void monthPageIsReadAndSortsByDayAndStartTime() throws Exception {
        TrainingPlanSessionList page = new TrainingPlanSessionListJsonParser()
                .parse(new ByteArrayInputStream(MONTH.getBytes(StandardCharsets.UTF_8)));

        List<TrainingPlanSession> sessions = page.getAll();
        assertEquals(2, sessions.size());
        TrainingPlanSession evening = sessions.get(0);
        // The JSON month 12 is expected as 11, so LocalDate months count from zero here.
        assertEquals(new LocalDate(2026, 11, 14), evening.getDate());
        assertEquals(TrainingPlanType.DYNAMIC, evening.getType());
        assertEquals(TrainingPlanSessionStatus.PLANNED, evening.getStatus());
        // The plan link has only an href, so the plan id 9 is taken from the number in that href.
        assertEquals(Long.valueOf(9), evening.getPlanId());
        assertEquals("/v7.1/training/session/31/", evening.getRef().getHref());
        assertEquals(1800.0, evening.getExercises().get(0).getDurationTotal(), 0.0);

        // Sort keys are computed here, before any getSortMs call.
        for (TrainingPlanSession session : sessions) {
            session.setSortMs();
        }
        TrainingPlanSession morning = sessions.get(1);
        // Both sessions fall on the same day, so the difference is only in the times: 18:30 minus
        // 07:05 is 11 h 25 min, or 41,100,000 ms, with the seconds-less "07:05" read as 07:05:00.
        assertEquals((11 * 60 + 25) * 60 * 1000L, evening.getSortMs() - morning.getSortMs());
    }

    @Test
    public void monthRefAsksForTheRangeAndAWorkoutPatchSendsOnlyWorkoutAndStatus() throws Exception {
        TrainingPlanSessionListRef ref = TrainingPlanSessionListRef.getBuilder()
                .setSinceDate("2026-12-01").setUntilDate("2026-12-31").setLimit(500).build();
        assertEquals("/v7.1/training/session/?since_date=2026-12-01&until_date=2026-12-31&limit=500", ref.getHref());

        // Built with true and with only the workout and the status set; the written JSON must hold
        // those two and leave out the exercises.
        TrainingPlanSession patch = new TrainingPlanSessionBuilderImpl(true)
                .setWorkout("/v7.2/workout/77/")
                .setStatus(TrainingPlanSessionStatus.COMPLETED)
                .build();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new TrainingPlanSessionJsonWriter().write(patch, out);
        String json = out.toString("UTF-8");

        assertTrue(json, json.contains("\"workout\":\"/v7.2/workout/77/\""));
        assertTrue(json, json.contains("\"status\":\"COMPLETED\""));
        assertFalse(json, json.contains("exercises"));
    }
}

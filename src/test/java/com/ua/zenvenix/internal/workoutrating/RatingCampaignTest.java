/*
 * Checks the campaign lookup of RatingCampaignManagerImpl and the rating writer. The manager is
 * built around CampaignsService, which answers any page request with one parsed campaign, and
 * around a TimeSource fixed at a chosen instant, so findRatingCampaign depends only on the
 * activity type asked for and on that instant. The second test writes a WorkoutRating with
 * WorkoutRatingJsonWriter and checks the two links it carries.
 */
package com.ua.zenvenix.internal.workoutrating;

import android.app.Application;
import org.robolectric.annotation.Config;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.TimeSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rate-my-workout: which campaign the finish screen offers for a workout, and the rating the
 * pending workout sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RatingCampaignTest {

    /**
     * A single campaign that lists only activity type 16 and runs between its start and end
     * datetimes; its badges link is a query href.
     */
    private static final String CAMPAIGNS = "{\"_embedded\":{\"rating_campaigns\":[{"
            + "\"short_name\":\"winter\",\"note_autofill_text\":\"#winterrun\","
            + "\"start_datetime\":\"2026-12-01T00:00:00Z\",\"end_datetime\":\"2026-12-31T00:00:00Z\","
            + "\"_links\":{\"activity_types\":[{\"href\":\"/v7.2/activity_type/16/\",\"id\":\"16\"}],"
            + "\"badges\":[{\"href\":\"/v7.2/rating_badge/?campaign=3\"}]}}]}}";

    private static final long DEC_14 = 1797206400000L; // 2026-12-14T00:00:00Z

    @Test
    public void campaignIsFoundForItsActivityTypesWhileItRuns() throws Exception {
        // Type 16 is listed and the fixed time lies between start and end, so the campaign is
        // found.
        assertEquals("winter", manager(DEC_14).findRatingCampaign(run("16")).getShortName());
        assertEquals("/v7.2/rating_badge/?campaign=3",
                manager(DEC_14).findRatingCampaign(run("16")).getBadgesRef().getHref());
        // Type 11 is not among the campaign's activity types, so nothing is returned even while
        // the campaign runs.
        assertNull(manager(DEC_14).findRatingCampaign(run("11")));
        // Thirty days later lies past end_datetime, so even the listed type finds nothing.
        assertNull(manager(DEC_14 + 30L * 24 * 60 * 60 * 1000).findRatingCampaign(run("16")));
    }

    @Test
    public void ratingIsWrittenWithTheWorkoutAndTheChosenBadge() throws Exception {
        // The workout ref has both an id and an href, while the badge ref has only an href.
        WorkoutRating rating = new WorkoutRatingImpl(new LinkEntityRef<Object>("77", "/v7.2/workout/77/"),
                new RatingBadgeRef("/v7.2/rating_badge/5/"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new WorkoutRatingJsonWriter().write(rating, out);
        String json = out.toString("UTF-8");

        // Each link is written as an array holding one object, and an id appears only where the
        // ref has one.
        assertTrue(json, json.contains("\"workout\":[{\"href\":\"/v7.2/workout/77/\",\"id\":\"77\"}]"));
        assertTrue(json, json.contains("\"rating_badge\":[{\"href\":\"/v7.2/rating_badge/5/\"}]"));
    }

    private static ActivityTypeRef run(String id) {
        return ActivityTypeRef.getBuilder().setActivityTypeId(id).build();
    }

    /**
     * Builds a manager on a clock frozen at now; the null arguments are collaborators these tests
     * never reach.
     */
    private static RatingCampaignManagerImpl manager(final long now) {
        return new RatingCampaignManagerImpl(null, null, null, new CampaignsService(), null, new TimeSource() {
            @Override
            public long currentTimeMillis() {
                return now;
            }
        });
    }

    /**
     * Answers every page request with the campaigns above.
     */
    private static class CampaignsService implements EntityService<RatingCampaign> {
        @Override
        public EntityList<RatingCampaign> fetchPage(EntityListRef<RatingCampaign> ref) throws UaException {
            // Reparses CAMPAIGNS on every call, whatever ref is asked for, so each lookup sees a
            // new page.
            try {
                return new RatingCampaignListJsonParser().parse(new ByteArrayInputStream(CAMPAIGNS.getBytes(StandardCharsets.UTF_8)));
            } catch (IOException e) {
                // An IOException from parsing is wrapped in UaException, the checked exception
                // that fetchPage declares.
                throw new UaException(e);
            }
        }

        @Override
        public RatingCampaign create(RatingCampaign entity) {
            // Every other operation throws, so the manager using anything besides fetchPage would
            // fail the test.
            throw new UnsupportedOperationException();
        }

        @Override
        public RatingCampaign fetch(Reference ref) {
            throw new UnsupportedOperationException();
        }

        @Override
        public RatingCampaign save(RatingCampaign entity) {
            throw new UnsupportedOperationException();
        }

        @Override
        public RatingCampaign patch(RatingCampaign entity, Reference ref) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void delete(Reference ref) {
            throw new UnsupportedOperationException();
        }
    }
}

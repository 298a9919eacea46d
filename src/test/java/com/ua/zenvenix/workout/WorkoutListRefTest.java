package com.ua.zenvenix.workout;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.user.UserListRef;
import com.ua.zenvenix.user.UserRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * References to pages of entities: their URLs and how a page leads to the next one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkoutListRefTest {

    @Test
    public void workoutListRefCarriesItsFilters() {
        WorkoutListRef ref = WorkoutListRef.getBuilder()
                .setUser(UserRef.getBuilder().setId("5").build())
                .setStartedAfter(new Date(0))
                .setWorkoutOrder(WorkoutListRef.WorkoutOrder.LATEST_FIRST)
                .build();

        assertEquals("/v7.2/workout/?user=5&started_after=1970-01-01T00%3A00%3A00Z&order_by=-start_datetime",
                ref.getHref());
        assertNull(ref.getId());
    }

    @Test(expected = IllegalArgumentException.class)
    public void workoutListRefNeedsAUser() {
        WorkoutListRef.getBuilder().setWorkoutOrder(WorkoutListRef.WorkoutOrder.CHRONOLOGICAL).build();
    }

    @Test
    public void workoutRefAsksForTimeSeriesOnlyWhenWanted() {
        WorkoutRef ref = WorkoutRef.getBuilder().setId("77").build();
        assertEquals("/v7.2/workout/77/", ref.getHref());
        assertEquals("/v7.2/workout/77/?field_set=time_series%2Cextension_data",
                WorkoutRef.getFieldBuilder(ref).setTimeSeriesField(true).setExtensionDataField(true).build().getHref());
        assertEquals("/v7.2/workout/77/", WorkoutRef.getFieldBuilder(ref).setTimeSeriesField(false).build().getHref());
    }

    @Test
    public void pageLeadsToTheNextPage() throws Exception {
        String json = "{\"total_count\":3,"
                + "\"_links\":{\"next\":[{\"href\":\"/v7.2/workout/?user=5&offset=2\"}],"
                + "\"self\":[{\"href\":\"/v7.2/workout/?user=5\"}]},"
                + "\"_embedded\":{\"workouts\":[{\"name\":\"a\"},{\"name\":\"b\"}]}}";
        EntityList<Workout> page = new WorkoutListParser().parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));

        assertEquals(2, page.getSize());
        assertEquals(3, page.getTotalCount());
        assertEquals("b", page.get(1).getName());
        assertTrue(page.hasNext());
        assertFalse(page.hasPrevious());
        assertTrue(page.getNextPage() instanceof WorkoutListRef);
        assertEquals("/v7.2/workout/?user=5&offset=2", page.getNextPage().getHref());
    }

    @Test
    public void userMultiGetAsksForEachUserOnce() {
        UserListRef ref = UserListRef.getMultiGetBuilder()
                .addUser(UserRef.getBuilder().setId("1").build())
                .addUser(UserRef.getBuilder().setId("2").build())
                .addUser(UserRef.getBuilder().setId("1").build())
                .build();
        assertEquals("/v7.2/user/?id__in=1%2C2", ref.getHref());
    }
}

/*
 * Checks the request paths that reference objects produce. A WorkoutRef's field builder appends a
 * field_set query only for the fields switched on, joining their names with an encoded comma. A
 * UserListRef multi-get builder collects user ids into one id__in filter.
 */
package com.ua.zenvenix.workout;

import com.ua.zenvenix.user.UserListRef;
import com.ua.zenvenix.user.UserRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * References: the query a workout or a multi-user reference asks the server for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkoutListRefTest {

    @Test
    public void workoutRefAsksForTimeSeriesOnlyWhenWanted() {
        WorkoutRef ref = WorkoutRef.getBuilder().setId("77").build();
        assertEquals("/v7.2/workout/77/", ref.getHref());
        assertEquals("/v7.2/workout/77/?field_set=time_series%2Cextension_data",
                WorkoutRef.getFieldBuilder(ref).setTimeSeriesField(true).setExtensionDataField(true).build().getHref());
        assertEquals("/v7.2/workout/77/", WorkoutRef.getFieldBuilder(ref).setTimeSeriesField(false).build().getHref());
    }

    @Test
    public void userMultiGetAsksForEachUserOnce() {
        UserListRef ref = UserListRef.getMultiGetBuilder()
                .addUser(UserRef.getBuilder().setId("1").build())
                .addUser(UserRef.getBuilder().setId("2").build())
                .addUser(UserRef.getBuilder().setId("1").build())
                .build();
        // Adding ids 1, 2 and 1 yields 1%2C2: the duplicate is dropped, and ids stay in the order
        // they were first added.
        assertEquals("/v7.2/user/?id__in=1%2C2", ref.getHref());
    }
}

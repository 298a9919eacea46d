/*
 * Tests of ChallengeModel.isSupportedGroup and of the ChallengeType and Duration lookups, on
 * groups built from JSON with the Gson instance from GsonFactory. Each supported group is also
 * sent through a Parcel, since the screens pass groups that way, and it must still be supported on
 * the far side.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.model;

import android.app.Application;
import android.os.Parcel;

import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupImpl;
import com.ua.zenvenix.net.json.GsonFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Which friends' challenges the app shows: groups as the API sends them (and as they travel in a
 * parcel between screens) map back to their challenge type and duration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChallengeModelTest {

    /**
     * One group whose objective holds the given data type, data field and, when period is not
     * null, a period string, plus a self link with id "7".
     */
    private static Group group(String dataType, String dataField, String period) {
        return GsonFactory.newGroupInstance().fromJson("{\"name\":\"g\",\"group_objective\":{"
                + "\"start_datetime\":\"2026-01-04T00:00:00+00:00\",\"data_type\":{\"id\":\"" + dataType + "\"},"
                + "\"data_field\":{\"id\":\"" + dataField + "\"}" + (period == null ? "" : ",\"period\":\"" + period + "\"")
                + "},\"_links\":{\"self\":[{\"href\":\"/v7.2/group/7/\",\"id\":\"7\"}]}}", GroupImpl.class);
    }

    private static Group parcelled(Group group) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(group, 0);
        // The position is reset to the start after writing; otherwise the read would begin at the
        // end of the data and find nothing.
        parcel.setDataPosition(0);
        return parcel.readParcelable(GroupImpl.class.getClassLoader());
    }

    @Test
    public void groupsOfTheFiveChallengeTypesAreSupportedAndMapBack() {
        // Every ChallengeType is built from its own data type and field, so adding a type to the
        // enum brings it into this check.
        for (ChallengeType type : ChallengeType.values()) {
            Group group = group(type.getDataType().getId(), type.getDataField().getId(), "P1W");
            assertTrue(type.name(), ChallengeModel.isSupportedGroup(group));
            assertTrue(type.name(), ChallengeModel.isSupportedGroup(parcelled(group)));
            // The type is found again from the data field alone.
            assertEquals(type, ChallengeType.getType(group.getGroupObjective().getDataField()));
        }
    }

    @Test
    public void otherDataOrAMissingObjectiveIsNotSupported() {
        // Checked in order: an unknown data type, a known type with a field it does not supply, a
        // group with no objective, and null; none is supported.
        assertFalse(ChallengeModel.isSupportedGroup(group("heart_rate", "heart_rate", null)));
        assertFalse(ChallengeModel.isSupportedGroup(group("steps_summary", "sessions_sum", null)));
        assertFalse(ChallengeModel.isSupportedGroup(GsonFactory.newGroupInstance().fromJson("{\"name\":\"g\"}", GroupImpl.class)));
        assertFalse(ChallengeModel.isSupportedGroup(null));
    }

    @Test
    public void theDurationFollowsThePeriodAndIsCustomWithout() {
        // The three single periods map to their own durations.
        assertEquals(Duration.DAY, Duration.getType(group("steps_summary", "steps_sum", "P1D").getGroupObjective().getPeriod()));
        assertEquals(Duration.WEEK, Duration.getType(group("steps_summary", "steps_sum", "P1W").getGroupObjective().getPeriod()));
        assertEquals(Duration.MONTH, Duration.getType(group("steps_summary", "steps_sum", "P1M").getGroupObjective().getPeriod()));
        // A period that is not one of those, such as two weeks, or no period at all, gives CUSTOM.
        assertEquals(Duration.CUSTOM, Duration.getType(group("steps_summary", "steps_sum", "P2W").getGroupObjective().getPeriod()));
        assertEquals(Duration.CUSTOM, Duration.getType(group("steps_summary", "steps_sum", null).getGroupObjective().getPeriod()));
    }
}

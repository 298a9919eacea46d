/*
 * Checks how DistancePicker converts between metres and its two pickers (whole units and tenths)
 * in each unit system. Also checks that the program request builder adds only the parameters that
 * were set to its query string.
 */
package com.velvadex.android.activity.trainingplan;

import android.app.Application;
import android.widget.NumberPicker;

import com.velvadex.android.R;
import com.velvadex.android.activity.trainingplan.dynamic.DistancePicker;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanMotivation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The dynamic plan's choices: the race distance as the picker shows and reads it, in the runner's
 * unit, and the program request that asks only for what was chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrainingPlanChoicesTest {

    @Test
    public void distancePickerRoundsToTenthsOfTheUnitWithinItsRange() {
        DistancePicker picker = new DistancePicker(RuntimeEnvironment.getApplication(), null);
        picker.setIsImperial(true);
        picker.setMajorMinMax(1, 100);
        // Applies the imperial unit and the 1 to 100 range to the pickers before any value is set.
        picker.setPickerRanges();
        NumberPicker major = picker.findViewById(R.id.distance_picker_major);
        NumberPicker minor = picker.findViewById(R.id.distance_picker_minor);

        // 21097 m / 1609.344 is 13.109 miles, shown as 13 and 1; reading back gives 13.1 ×
        // 1609.344 = 21082.4 m, not the metres set.
        picker.setValueMeters(21097);         // a half marathon: 13.1 miles
        assertEquals(13, major.getValue());
        assertEquals(1, minor.getValue());
        assertEquals(13.1 * 1609.344, picker.getValueMeters(), 0.01);

        // 500000 m is about 310.7 miles, above 100, so the major picker sits at 100 and the tenths
        // at 0.
        picker.setValueMeters(500_000);       // past the range: its top, whole
        assertEquals(100, major.getValue());
        assertEquals(0, minor.getValue());

        picker.setIsImperial(false);
        picker.showDecimalPart(false);
        // 9.6 km with the tenths hidden rounds to 10, which reads back as 10000 m.
        picker.setValueMeters(9600);          // whole kilometres only: 10
        assertEquals(10_000, picker.getValueMeters(), 0.01);
    }

    @Test
    public void programRequestAsksOnlyForWhatWasChosen() {
        DynamicPlanProgramsBuilder plan = new DynamicPlanProgramsBuilder();
        // With nothing set, the href has no query string at all.
        assertFalse(plan.build().getHref().contains("?"));

        plan.setTargetDistance(10000).setMotivation(TrainingPlanMotivation.GO_FASTER);
        String href = plan.build().getHref();
        assertTrue(href, href.contains("target_distance=10000") && href.contains("motivation=GO_FASTER"));
    }
}

/*
 * A typed view of a JUMP_TEST point, whose values are the performance at index 0 and the air time
 * at index 1.
 */
package io.uacf.dataseries.sdk.datapoint.generated;

import com.google.gson.annotations.JsonAdapter;

import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.datapoint.base.DataValue;
import io.uacf.dataseries.sdk.datapoint.base.generated.DataType;
import io.uacf.dataseries.sdk.datapoint.base.generated.Field;
import io.uacf.userday.sdk.Time;

import java.util.List;

/**
 * One jump test: its performance score and the air time measured.
 */
@JsonAdapter(DataPoint.Adapter.class)
public class JumpTest extends DataPoint {

    public JumpTest(Time start, Time end, List<DataValue> values) {
        super(start, end, DataType.JUMP_TEST, values);
    }

    /**
     * Returns 0 when the value is missing or is not a number.
     */
    public float getPerformance() {
        return getFloat(Field.PERFORMANCE);
    }

    public float getAirTime() {
        return getFloat(Field.AIR_TIME);
    }
}

/*
 * A typed view of a JUMP_BASELINE point. Each getter reads its field by position in the type's
 * field order: the mean first, the standard deviation second.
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
 * The baseline jump tests are measured against: mean and standard deviation of the air time.
 */
@JsonAdapter(DataPoint.Adapter.class)
public class JumpBaseline extends DataPoint {

    /**
     * The type is fixed here, so the values must follow that order; missing or unparsable values
     * read as 0.
     */
    public JumpBaseline(Time start, Time end, List<DataValue> values) {
        super(start, end, DataType.JUMP_BASELINE, values);
    }

    public float getAirTimeMean() {
        return getFloat(Field.AIR_TIME_MEAN);
    }

    public float getAirTimeStandardDeviation() {
        return getFloat(Field.AIR_TIME_STANDARD_DEVIATION);
    }
}

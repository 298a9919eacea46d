/*
 * Defines what a group objective exposes: the overall start and end dates, the data type and field
 * summed, the repeat period, the criteria, and the current iteration with its own start and end
 * dates.
 */
package com.ua.zenvenix.group.objective;

import android.os.Parcelable;

import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;
import com.ua.zenvenix.internal.Period;

import java.util.Date;

/**
 * What a group's members compete on: a data field summed from a start to an end date, maybe
 * restarted every period (each run is an iteration).
 */
public interface GroupObjective extends Parcelable {

    Date getStartDate();

    Date getEndDate();

    DataType getDataType();

    DataField getDataField();

    Period getPeriod();

    Criteria getCriteria();

    /**
     * @return the number of the current iteration, or null.
     */
    Integer getIteration();

    Date getIterationStartDate();

    Date getIterationEndDate();
}

/*
 * Declares the checks run on a series address, optionally with an interval and the data points
 * written in it. Each check reports failure by throwing UacfDataseriesException.
 */
package io.uacf.dataseries.internal.util;

import io.uacf.dataseries.sdk.UacfDataseriesException;
import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;

import java.util.List;

public interface Validation {

    void validate(Address address, Interval interval, List<DataPoint> dataPoints) throws UacfDataseriesException;

    void validate(Address address, Interval interval) throws UacfDataseriesException;

    void validate(Address address) throws UacfDataseriesException;
}

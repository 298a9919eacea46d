/*
 * Implements the checks as a chain in which the broader overloads call the narrower ones in the
 * order address, interval, then points. The first failing check's exception is the one thrown.
 */
package io.uacf.dataseries.internal.util;

import io.uacf.dataseries.sdk.UacfDataseriesException;
import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;

import java.util.List;
import java.util.Map;

public class ValidationImpl implements Validation {

    @Override
    public void validate(Address address, Interval interval, List<DataPoint> dataPoints) throws UacfDataseriesException {
        validate(address);
        validate(interval);
        validate(interval, dataPoints);
    }

    @Override
    public void validate(Address address, Interval interval) throws UacfDataseriesException {
        validate(address);
        validate(interval);
    }

    @Override
    public void validate(Address address) throws UacfDataseriesException {
        Map<String, String> tags = address.getTags();
        // An address with a null or empty tag map is rejected, but the tag keys and values
        // themselves are not inspected.
        if (tags == null || tags.isEmpty()) {
            throw new UacfDataseriesException("Invalid Address: tags are null or empty");
        }
    }

    private void validate(Interval interval) throws UacfDataseriesException {
        long start = interval.getStart().asTimestamp();
        long end = interval.getEnd().asTimestamp();
        // Equal start and end pass, so a zero-length interval is accepted.
        if (start > end) {
            throw new UacfDataseriesException("Invalid Interval: start time is not before end time");
        }
    }

    // Ensure dataPoints are in temporal order and are within the interval
    private void validate(Interval interval, List<DataPoint> dataPoints) throws UacfDataseriesException {
        // Only end timestamps are compared. Each point's end must not exceed the next one's, so
        // equal ends are allowed, and every end must lie within the interval, inclusive. With
        // interval 100..200, ends 150, 150, 200 pass, while ends 150, 120 fail as out of order. An
        // empty list passes.
        for (int i = 0; i < dataPoints.size(); i++) {
            DataPoint currentDataPoint = dataPoints.get(i);
            if (i < dataPoints.size() - 1) {
                DataPoint nextDataPoint = dataPoints.get(i + 1);
                if (currentDataPoint.getEnd().asTimestamp() > nextDataPoint.getEnd().asTimestamp()) {
                    throw new UacfDataseriesException("data points out of order");
                }
            }
            long endTime = currentDataPoint.getEnd().asTimestamp();
            if (endTime < interval.getStart().asTimestamp() || endTime > interval.getEnd().asTimestamp()) {
                throw new UacfDataseriesException("data point outside interval");
            }
        }
    }
}

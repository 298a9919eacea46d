/*
 * Pairs a data type reference with that type's list of points.
 */
package com.ua.zenvenix.datapoint;

import java.util.List;

/**
 * The points of one data type, in time order.
 */
public interface DataSeries {

    DataTypeRef getDataTypeRef();

    List<DataPoint> getDataPoints();
}

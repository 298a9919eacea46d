/*
 * Holds a series as the data type id under "data_type" and its points under "points", the JSON
 * shape Gson binds through DataSeriesAdapter.
 */
package com.ua.zenvenix.datapoint;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataSeriesImpl implements DataSeries {

    @SerializedName("data_type")
    String dataTypeId;

    @SerializedName("points")
    List<DataPoint> dataPoints;

    public DataSeriesImpl() {
    }

    public DataSeriesImpl(DataTypeRef dataTypeRef) {
        this.dataTypeId = dataTypeRef.getId();
        this.dataPoints = new ArrayList<>();
    }

    public void add(DataPoint point) {
        // The list is null after the no-arg constructor or when the JSON has no "points", so it is
        // created on the first add.
        if (dataPoints == null) {
            dataPoints = new ArrayList<>();
        }
        dataPoints.add(point);
    }

    @Override
    public DataTypeRef getDataTypeRef() {
        return dataTypeId == null ? null : DataTypeRef.getBuilder().setId(dataTypeId).build();
    }

    @Override
    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}

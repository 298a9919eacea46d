/*
 * Holds the body of a data series network request, which Gson serializes through its exposed
 * fields, writing the table under the key "data_table". The constructor is private, so callers
 * fill a Builder with its setters in any order and then call build. build rejects a missing
 * address or interval, and leaves the data table null when none was given.
 */
package io.uacf.dataseries.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;

/**
 * WARNING: These classes are used as a data model to serialize the network request body. Please don't change their content.
 */
public class DataSeriesRequest {
    @Expose
    private Address address;
    @Expose
    private Interval interval;
    @Expose
    @SerializedName("data_table")
    private DataTable dataTable;

    /**
     * Private so that instances come only from Builder.build, which checks the required fields
     * first.
     */
    private DataSeriesRequest() {
    }

    public Address getAddress() {
        return address;
    }

    public Interval getInterval() {
        return interval;
    }

    public DataTable getDataTable() {
        return dataTable;
    }

    /**
     * Builder class for data series requests; address and interval are required.
     */
    public static class Builder {
        private Address address;
        private Interval interval;
        private DataTable dataTable;

        public Builder setAddress(Address address) {
            this.address = address;
            return this;
        }

        public Builder setInterval(Interval interval) {
            this.interval = interval;
            return this;
        }

        public Builder setDataTable(DataTable dataTable) {
            this.dataTable = dataTable;
            return this;
        }

        /**
         * Throws IllegalStateException when address or interval is still null. Fields are assigned
         * by reference, so calling a setter after build does not change a request that was already
         * built.
         */
        public DataSeriesRequest build() {
            DataSeriesRequest request = new DataSeriesRequest();

            if (address == null) {
                throw new IllegalStateException("Address is required");
            }
            request.address = address;

            if (interval == null) {
                throw new IllegalStateException("Interval is required");
            }
            request.interval = interval;

            if (dataTable != null) {
                request.dataTable = dataTable;
            }

            return request;
        }
    }
}

// Stand-in for the Samsung Health SDK's HealthDataResolver (not served): reads, writes and
// deletes Samsung Health records. Samsung Health can't be had here and a store is never
// connected, so every request comes back failed, with no records and no cursor.
package com.samsung.android.sdk.healthdata;

import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class HealthDataResolver {

    /**
     * The store and handler are ignored. The SDK's resolver sends its requests through the store
     * and hands asynchronous results to the handler.
     */
    public HealthDataResolver(HealthDataStore store, Handler handler) {
    }

    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        return new HealthResultHolder<>(new ReadResult());
    }

    public HealthResultHolder<HealthResultHolder.BaseResult> insert(InsertRequest request) {
        return new HealthResultHolder<>(failed());
    }

    public HealthResultHolder<HealthResultHolder.BaseResult> delete(DeleteRequest request) {
        return new HealthResultHolder<>(failed());
    }

    private static HealthResultHolder.BaseResult failed() {
        return new HealthResultHolder.BaseResult(HealthResultHolder.BaseResult.STATUS_FAILED, 0);
    }

    /**
     * A condition on record properties.
     */
    public static class Filter {
        /**
         * Only a text form of the condition, used by toString. Nothing in this stub tests records
         * against it, while the Samsung Health SDK's resolver uses the filter to choose which
         * records it reads or deletes.
         */
        private final String description;

        private Filter(String description) {
            this.description = description;
        }

        public static Filter eq(String property, Object value) {
            return new Filter(property + " = " + value);
        }

        public static Filter greaterThan(String property, Number value) {
            return new Filter(property + " > " + value);
        }

        public static Filter not(Filter filter) {
            return new Filter("NOT (" + filter + ")");
        }

        public static Filter and(Filter... filters) {
            StringBuilder sb = new StringBuilder();
            for (Filter filter : filters) {
                sb.append(sb.length() == 0 ? "(" : " AND (").append(filter).append(')');
            }
            return new Filter(sb.toString());
        }

        @Override
        public String toString() {
            return description;
        }
    }

    public static class ReadRequest {
        private final String dataType;
        private final Filter filter;

        private ReadRequest(String dataType, Filter filter) {
            this.dataType = dataType;
            this.filter = filter;
        }

        @Override
        public String toString() {
            return "read " + dataType + " where " + filter;
        }

        public static class Builder {
            private String dataType;
            private Filter filter;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public ReadRequest build() {
                return new ReadRequest(dataType, filter);
            }
        }
    }

    public static class DeleteRequest {
        private final String dataType;
        private final Filter filter;

        private DeleteRequest(String dataType, Filter filter) {
            this.dataType = dataType;
            this.filter = filter;
        }

        @Override
        public String toString() {
            return "delete " + dataType + " where " + filter;
        }

        public static class Builder {
            private String dataType;
            private Filter filter;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public DeleteRequest build() {
                return new DeleteRequest(dataType, filter);
            }
        }
    }

    public static class InsertRequest {
        private final String dataType;
        private final List<HealthData> data = new ArrayList<>();

        private InsertRequest(String dataType) {
            this.dataType = dataType;
        }

        public void addHealthData(HealthData healthData) {
            data.add(healthData);
        }

        public void addHealthData(List<HealthData> healthData) {
            data.addAll(healthData);
        }

        @Override
        public String toString() {
            return "insert " + data.size() + " into " + dataType;
        }

        public static class Builder {
            private String dataType;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public InsertRequest build() {
                return new InsertRequest(dataType);
            }
        }
    }

    /**
     * Records read; getResultCursor is null when nothing could be read.
     */
    public static class ReadResult extends HealthResultHolder.BaseResult {
        ReadResult() {
            super(STATUS_FAILED, 0);
        }

        public Cursor getResultCursor() {
            return null;
        }
    }
}

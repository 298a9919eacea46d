/*
 * Holds a free-form map of analytic values, set only through the builder.
 */
package io.uacf.inbox.internal.model;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class NotificationAnalyticData {

    @Expose private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public static final class Builder {
        private Map<String, Object> data;

        public Builder() {
        }

        /**
         * Copies the source's map reference, not its entries, so the builder and the source share
         * one map.
         */
        public Builder(NotificationAnalyticData source) {
            this.data = source.data;
        }
        
        public Builder withData(Map<String, Object> data) {
            this.data = data;
            return this;
        }
        
        /**
         * Hands over the same map reference, so later changes to that map show through every
         * object built from it.
         */
        public NotificationAnalyticData build() {
            NotificationAnalyticData notificationAnalyticData = new NotificationAnalyticData();
            notificationAnalyticData.data = this.data;

            return notificationAnalyticData;
        }
        
    }
}

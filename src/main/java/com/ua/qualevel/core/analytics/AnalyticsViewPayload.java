/*
 * Built through its nested Builder: callers chain setters for view name, class name and payload
 * map, then build copies the three references into an object that exposes only getters.
 */
package com.ua.qualevel.core.analytics;

import java.util.Map;

/**
 * Immutable analytics payload for a screen view event. Fields are copied once from the builder and
 * only getters are exposed, so a built payload never changes even if its builder is reused.
 */
public class AnalyticsViewPayload {

    private String viewName;
    private String className;
    private Map<String, Object> payload;

    private AnalyticsViewPayload(Builder builder) {
        this.viewName = builder.viewName;
        this.className = builder.className;
        this.payload = builder.payload;
    }

    public String getViewName() {
        return viewName;
    }

    public String getClassName() {
        return className;
    }

    public Map<String, Object> getPayload() {
        return payload;
    }

    /**
     * Every field is optional: unset values stay null, and build() performs no validation.
     */
    public static class Builder {

        private String viewName;
        private String className;
        private Map<String, Object> payload;

        public Builder() {

        }

        /**
         * Each setter returns the builder so calls can be chained; a later call to the same setter
         * overwrites the earlier value.
         */
        public Builder setViewName(String viewName) {
            this.viewName = viewName;
            return this;
        }

        public Builder setClassName(String className) {
            this.className = className;
            return this;
        }

        public Builder setPayload(Map<String, Object> payload) {
            this.payload = payload;
            return this;
        }

        /**
         * May be called repeatedly; each call returns a new payload made from the builder's
         * current values.
         */
        public AnalyticsViewPayload build() {
            return new AnalyticsViewPayload(this);
        }
    }
}

/*
 * Carries an event name and a label for analytics, built with a fluent builder whose setters
 * return the builder for chaining.
 */
package com.ua.dalnelia.analytics;

/**
 * Immutable analytics payload for a device event: an event name and an optional label. Fields are
 * copied once from the builder and only getters are exposed.
 */
public class AnalyticsPayload {

    private String eventName;
    private String label;

    /**
     * Copies the builder's values at build time; later setter calls on the same builder don't
     * change payloads already built.
     */
    private AnalyticsPayload(Builder builder) {
        this.eventName = builder.eventName;
        this.label = builder.label;
    }

    public String getEventName() {
        return eventName;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Every field is optional: unset strings stay null, and build() performs no validation.
     */
    public static class Builder {

        private String eventName;
        private String label;

        public Builder() {

        }

        public Builder setEvent(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * May be called repeatedly; each call yields a separate payload, even while both fields
         * are still null.
         */
        public AnalyticsPayload build() {
            return new AnalyticsPayload(this);
        }
    }
}

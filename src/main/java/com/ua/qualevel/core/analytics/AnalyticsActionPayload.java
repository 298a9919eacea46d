/*
 * Holds one analytics action as four values: action name, class name, label name and an
 * auto-detect flag. The values are set on the nested Builder and copied in by build(); the payload
 * itself has no setters. The helpers in AtlasAnalyticsUtil fill these slots in two ways: the
 * Object overload stores the caller's Java class name in className, while the event/property/value
 * overloads store the event in className, the property in labelName and the value in actionName.
 */
package com.ua.qualevel.core.analytics;

public class AnalyticsActionPayload {

    private String actionName;
    private String className;
    private String labelName;
    private boolean isAutoDetect;

    /**
     * Reads each builder field once, at build time, so setter calls on the same builder afterwards
     * do not alter a payload that was already built.
     */
    private AnalyticsActionPayload(Builder builder) {
        this.actionName = builder.actionName;
        this.className = builder.className;
        this.labelName = builder.labelName;
        this.isAutoDetect = builder.isAutoDetect;
    }

    public String getActionName() {
        return actionName;
    }

    public String getClassName() {
        return className;
    }

    public String getLabelName() {
        return labelName;
    }

    public boolean isAutoDetect() {
        return isAutoDetect;
    }

    public static class Builder {

        private String actionName;
        private String className;
        private String labelName;
        private boolean isAutoDetect;

        public Builder() {

        }

        public Builder setActionName(String actionwName) {
            this.actionName = actionwName;
            return this;
        }

        public Builder setClassName(String className) {
            this.className = className;
            return this;
        }

        public Builder setLabelName(String labelName) {
            this.labelName = labelName;
            return this;
        }

        /**
         * When this is not called the flag stays false, as in every AtlasAnalyticsUtil helper
         * except the five-argument trackActionAnalytics.
         */
        public Builder setAutoDetect(boolean isAutoDetect) {
            this.isAutoDetect = isAutoDetect;
            return this;
        }

        public AnalyticsActionPayload build() {
            return new AnalyticsActionPayload(this);
        }
    }
}

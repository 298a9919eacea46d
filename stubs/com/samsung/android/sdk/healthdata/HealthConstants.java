// Stand-in for the Samsung Health SDK's HealthConstants (not served): names of the data types.
package com.samsung.android.sdk.healthdata;

public final class HealthConstants {

    private HealthConstants() {
    }

    public static final class Exercise {
        public static final String HEALTH_DATA_TYPE = "com.samsung.health.exercise";

        private Exercise() {
        }
    }
}

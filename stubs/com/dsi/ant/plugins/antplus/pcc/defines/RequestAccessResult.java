// Stand-in for the ANT+ plugin's RequestAccessResult (not served): how a search or a request for
// a sensor ended. DEPENDENCY_NOT_INSTALLED (-5) means the ANT radio service is missing.
package com.dsi.ant.plugins.antplus.pcc.defines;

/**
 * The plugin's enum has further results, such as SEARCH_TIMEOUT and DEVICE_ALREADY_IN_USE.
 */
public enum RequestAccessResult {
    SUCCESS(0),
    USER_CANCELLED(-2),
    CHANNEL_NOT_AVAILABLE(-3),
    OTHER_FAILURE(-4),
    DEPENDENCY_NOT_INSTALLED(-5),
    UNRECOGNIZED(-100);

    private final int intValue;

    RequestAccessResult(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }
}

// Stand-in for the Zendesk SDK's Logger (not served): switches the SDK's own logging on or off;
// this stand-in writes no log of its own, so the switch is accepted.
package com.zendesk.logger;

public final class Logger {

    private Logger() {
    }

    public static void setLoggable(boolean enabled) {
        // accepted; the stand-in SDK has nothing to log
    }
}

/*
 * Two-call contract for a location source: connect starts its fixes and disconnect stops them.
 */
package com.velvadex.android.sensor.gps.client;

/**
 * A source of location fixes that LocationManager switches on and off; each client feeds its
 * fixes to LocationProvider.
 */
public interface LocationClient {

    void connect();

    void disconnect();
}

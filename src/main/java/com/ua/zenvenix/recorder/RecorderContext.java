/*
 * Gives data sources read access to the recording user's User and HeartRateZones.
 */
package com.ua.zenvenix.recorder;

import com.ua.zenvenix.heartrate.HeartRateZones;
import com.ua.zenvenix.user.User;

/**
 * What data sources of a recording may know about its user.
 */
public interface RecorderContext {

    User getUser();

    HeartRateZones getHeartRateZones();
}

/*
 * Declares heart rate zone operations. It offers a local calculation of default zones from a
 * maximum rate, plus blocking and callback forms of create and page fetch. The blocking forms
 * throw UaException and the callback forms return a Request.
 */
package com.ua.zenvenix.heartrate;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * The heart rate zones of users.
 */
public interface HeartRateZonesManager {

    /**
     * @return the five default zones for the maximum heart rate: 50-60, 60-70, 70-80, 80-90 and
     * 90-100 percent of it.
     */
    HeartRateZones calculateHeartRateZonesWithMaxHeartRate(int maxHeartRate);

    HeartRateZones createHeartRateZones(HeartRateZones zones) throws UaException;

    Request createHeartRateZones(HeartRateZones zones, CreateCallback<HeartRateZones> callback);

    EntityList<HeartRateZones> fetchHeartRateZonesList(EntityListRef<HeartRateZones> ref) throws UaException;

    Request fetchHeartRateZonesList(EntityListRef<HeartRateZones> ref, FetchCallback<EntityList<HeartRateZones>> callback);
}

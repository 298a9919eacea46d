package com.ua.zenvenix.heartrate;

import com.ua.zenvenix.EntityListRef;

public class HeartRateZonesListRef implements EntityListRef<HeartRateZones> {
}

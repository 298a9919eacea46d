package com.ua.zenvenix.heartrate;


public interface HeartRateZonesManager {
}

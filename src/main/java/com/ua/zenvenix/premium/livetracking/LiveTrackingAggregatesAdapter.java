package com.ua.zenvenix.premium.livetracking;


public class LiveTrackingAggregatesAdapter {
}

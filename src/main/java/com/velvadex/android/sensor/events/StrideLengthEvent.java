package com.velvadex.android.sensor.events;

/**
 * Posted when the recorded stride length changed; stat items read the new values from
 * RecordStatsStorage.
 */
public class StrideLengthEvent {
}

package com.ua.zenvenix.recorder.datasource.derived.location;


public class KalmanFilter {
}

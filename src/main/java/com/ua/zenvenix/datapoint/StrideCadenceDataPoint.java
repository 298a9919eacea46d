package com.ua.zenvenix.datapoint;


public interface StrideCadenceDataPoint {
}

package com.ua.zenvenix.alldayactivitytimeseries;


public interface TimeZones {
}

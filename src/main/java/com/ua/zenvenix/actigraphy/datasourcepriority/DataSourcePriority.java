package com.ua.zenvenix.actigraphy.datasourcepriority;


public interface DataSourcePriority {
}

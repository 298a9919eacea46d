package com.ua.zenvenix.actigraphy;

/**
 * Entry point for a user's all-day activity (actigraphy) data; the data sources it comes from
 * are managed by {@link com.ua.zenvenix.actigraphy.datasource.DataSourceManager}.
 */
public interface ActigraphyManager {
}

package com.ua.zenvenix.actigraphy.datasource;

import com.ua.zenvenix.EntityListRef;

public class DataSourceListRef implements EntityListRef<DataSource> {
}

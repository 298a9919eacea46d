/*
 * Gives a recorder type and the ordered list of data source priority strings for it.
 */
package com.ua.zenvenix.actigraphy.datasourcepriority;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * The order in which data sources are preferred for a kind of recording.
 */
public interface DataSourcePriority extends Entity<EntityRef<DataSourcePriority>> {

    String getRecorderType();

    java.util.ArrayList<String> getPriorities();
}

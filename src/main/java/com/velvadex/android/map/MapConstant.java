/*
 * Shared names for the custom map configuration file and the map data path.
 */
package com.velvadex.android.map;

public interface MapConstant {
    String CUSTOM_DATA_MAP = "custom_config.data";
    String MAP_DATA_PATH = "map_data";
}

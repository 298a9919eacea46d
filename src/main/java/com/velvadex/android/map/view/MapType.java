/*
 * Four map styles with no data attached; what each one looks like rests on the plugin's
 * setMapType.
 */
package com.velvadex.android.map.view;

/**
 * The map styles a MapView can show; each plugin maps them onto its map SDK.
 */
public enum MapType {
    MAP_TYPE_NORMAL,
    MAP_TYPE_SATELLITE,
    MAP_TYPE_NIGHT,
    MAP_TYPE_NAVI
}

package com.velvadex.android.map.plugin;

import com.velvadex.android.dal.poi.PoiType;

/**
 * Implement this plugin to add a pin to determine an exact point on a map.
 */
public interface PinPlugin extends MapPlugin {

    /**
     * Use to update the poi pin type.
     * @param poiType type of pin to show
     */
    public void updatePoiType(PoiType poiType);
}

package com.velvadex.android.map.plugin;

import com.velvadex.android.dal.poi.Poi;

import java.util.List;

/**
 * Poi plugin interface for map poi markers.
 */
public interface PoiPlugin extends MapPlugin {

    /**
     * Use to add a new poi over the map.
     * @param poi the poi object to add
     */
    void addPoi(Poi poi);

    /**
     * Use to remove a poi from the map.
     * @param poi the poi object to remove
     */
    void removePoi(Poi poi);

    /**
     * Use to set all the pois at once.
     * @param pois the poi objects to set
     */
    void setPois(List<Poi> pois);

    /**
     * Use to enable/disable the auto-poi fetching.
     * @param autoPoiFetchEnabled whether auto-poi fetching
     *                            should be enabled or not
     */
    void setEnabled(boolean autoPoiFetchEnabled);

    /**
     * Use to give the poi plugin access to any callbacks it needs
     * to handle certain actions with external logic.
     * @param poiPluginCallback any callbacks to handle map poi actions
     */
    void setPoiPluginCallback(PoiPluginCallback poiPluginCallback);

    /**
     * Set through setPoiPluginCallback. It hands fetching of nearby pois and marker clicks to
     * outside code, so the plugin itself holds no fetch logic.
     */
    interface PoiPluginCallback {

        /**
         * Callback for fetching nearby pois
         */
        void onFetchPois();

        /**
         * Callback for when a marker is clicked
         * @param poi poi for clicked marker
         */
        void onMarkerClicked(Poi poi);
    }
}

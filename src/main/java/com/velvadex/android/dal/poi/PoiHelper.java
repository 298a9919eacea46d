/*
 * Thin injectable layer over PoiType: it lists every type's API name for fetching, every type for
 * the selector, and resolves a fetched point to its type.
 */
package com.velvadex.android.dal.poi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Maps between points of interest and their types for the map and the drop-pin screen.
 */
@Singleton
public class PoiHelper {

    @Inject
    public PoiHelper() {
    }

    /**
     * The API names of every type the map fetches.
     */
    public List<String> getApiTypes() {
        List<String> apiTypes = new ArrayList<>();
        // Follows the enum's declaration order, e.g. water, restroom, parking, hazard, other.
        for (PoiType poiType : PoiType.values()) {
            apiTypes.add(poiType.getApiType());
        }
        return apiTypes;
    }

    /**
     * The types the user can choose from when dropping a pin, in display order.
     */
    public List<PoiType> getSelectorTypes() {
        // A new mutable list on each call, so a caller may reorder or remove entries without
        // affecting the enum or other callers.
        return new ArrayList<>(Arrays.asList(PoiType.values()));
    }

    /**
     * @return the poi's type, or null for an unknown one.
     */
    public PoiType convertPoiToType(Poi poi) {
        // Resolving a type reads no Context, so null is passed.
        return PoiType.getType(poi, null);
    }
}

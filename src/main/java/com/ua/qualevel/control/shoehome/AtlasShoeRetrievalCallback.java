/*
 * Callback that receives shoe lists and single shoe changes.
 */
package com.ua.qualevel.control.shoehome;

import java.util.List;

/**
 * Receives the user's shoes.
 */
public interface AtlasShoeRetrievalCallback {

    /**
     * @param retrievedShoeList every shoe of the user
     * @param selectedShoe shoe to show first
     * @param isUpdating true while the list is still being refreshed
     */
    void onAtlasShoesRetrieved(List<AtlasShoe> retrievedShoeList, AtlasShoe selectedShoe, boolean isUpdating);

    /**
     * Receives one shoe whose record changed, rather than a whole list.
     */
    void onAtlasShoesUpdated(AtlasShoe atlasShoeToUpdate);
}

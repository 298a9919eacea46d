/*
 * Listener with separate results for saving a shoe and for retiring one.
 */
package com.ua.qualevel.control.shoehome;

/**
 * Told whether a shoe was saved or retired; the exception is set when it failed.
 */
public interface AtlasShoeUpdateCallback {

    void onAtlasShoeUpdated(AtlasShoe atlasShoe, Exception e);

    void onAtlasShoeRetired(AtlasShoe atlasShoe, Exception e);
}

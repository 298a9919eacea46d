/*
 * One-method listener for the result of reactivating a retired shoe.
 */
package com.ua.qualevel.control.shoehome;

/**
 * Told whether a retired shoe was made active again; the exception is set when it failed.
 */
public interface AtlasShoeReactivateCallback {

    void onAtlasShoeReactivated(AtlasShoe atlasShoe, Exception e);
}

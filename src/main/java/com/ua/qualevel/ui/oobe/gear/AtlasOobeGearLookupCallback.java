/*
 * Carries the outcome of lookUpGearModel: the matching AtlasShoe, or null when nothing matches.
 */
package com.ua.qualevel.ui.oobe.gear;

import com.ua.qualevel.control.shoehome.AtlasShoe;

/**
 * Receives the shoe model found for a pod, or null when none was found.
 */
public interface AtlasOobeGearLookupCallback {

    void onGearLookup(AtlasShoe atlasShoe);
}

/*
 * Declares what the app supplies for the pairing flow's gear steps: a model lookup answered
 * through AtlasOobeGearLookupCallback and a gear creation answered through
 * AtlasOobeGearCompletionCallback. Results are listened for between register and unRegister.
 */
package com.ua.qualevel.ui.oobe.gear;

/**
 * The app side of the shoe gear steps of pairing: looking up the shoe model of a pod and creating
 * the user's gear entry for it.
 */
public interface AtlasOobeGearCallback {

    /**
     * Starts listening for the results of gear requests.
     */
    void register();

    void unRegister();

    /**
     * Creates the user's gear entry; the result arrives through the completion callback.
     */
    void startGearCreation(AtlasGearCreationBundle atlasGearCreationBundle, AtlasOobeGearCompletionCallback completionCallback);

    /**
     * Looks up the shoe model with the style number and color code a pod advertises.
     */
    void lookUpGearModel(int modelNumber, int colorNumber, AtlasOobeGearLookupCallback lookupCallback);
}

/*
 * Declares what the shoe screens ask of the user's shoes: fetching them through a callback or as a
 * list at hand, saving, retiring and reactivating a shoe, connecting its pod, checking the link
 * and switching auto-connect. Listeners registered for connection changes get
 * AtlasShoeConnectionCallbacks events until they are unregistered.
 */
package com.ua.qualevel.control.shoehome;

import android.content.Context;

import java.util.List;

/**
 * The app side of the shoe screens: the user's shoes, their pods' connections and their records.
 */
public interface AtlasShoeManager {

    void getAtlasShoes(AtlasShoeRetrievalCallback atlasShoeRetrievalCallback);

    List<AtlasShoe> getAtlasShoes();

    void registerAtlasShoeConnectionCallbacks(AtlasShoeConnectionCallbacks atlasShoeConnectionCallbacks);

    void unregisterAtlasShoeConnectionCallbacks(AtlasShoeConnectionCallbacks atlasShoeConnectionCallbacks);

    void updateAtlasShoe(AtlasShoe atlasShoe, AtlasShoeUpdateCallback atlasShoeUpdateCallback);

    void retireAtlasShoe(AtlasShoe atlasShoe, AtlasShoeUpdateCallback atlasShoeUpdateCallback);

    void reactivateAtlasShoe(AtlasShoe atlasShoe, AtlasShoeReactivateCallback atlasShoeReactivateCallback);

    void connectShoe(AtlasShoe shoe);

    boolean isConnected(AtlasShoe atlasShoe);

    void lastWorkoutClicked(Context context, AtlasShoeWorkout lastWorkout);

    void enableAutoConnect();

    void disableAutoConnect();
}

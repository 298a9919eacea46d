/*
 * Pairs the shoe detail screen with its presenter: View receives connection changes, saved shoes
 * and retire outcomes, and Presenter takes firmware, retire and lifecycle calls from the screen.
 */
package com.ua.qualevel.ui.settings;

import com.ua.qualevel.control.shoehome.AtlasShoe;

public interface AtlasDetailContract {
    interface View {
        void updateConnectionState(boolean isConnected);
        void setUpdatedShoe(AtlasShoe atlasShoe);
        void onRetired(AtlasShoe atlasShoe);
        void onRetireFailed(AtlasShoe atlasShoe, Exception e);
    }

    interface Presenter {
        void onFirmwareComplete(AtlasShoe atlasShoe);
        void onRetireShoesClicked(AtlasShoe atlasShoe);
        void registerConnectionCallback();
        void unregisterConnectionCallback();
    }
}

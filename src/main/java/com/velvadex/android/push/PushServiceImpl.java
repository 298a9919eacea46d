/*
 * Hands push service callbacks to UaPushManager; the client id callback is stored through
 * setClientId.
 */
package com.velvadex.android.push;

import com.ua.zenvenix.activitystory.ActivityStoryManager;

/**
 * What the push service receivers hand their events to. Built by ApplicationModule with the
 * singleton UaPushManager.
 */
public class PushServiceImpl {

    private final UaPushManager uaPushManager;
    private final ActivityStoryManager activityStoryManager;

    public PushServiceImpl(UaPushManager uaPushManager, ActivityStoryManager activityStoryManager) {
        this.uaPushManager = uaPushManager;
        this.activityStoryManager = activityStoryManager;
    }

    /**
     * The push service gave this device a client id (null when it took it back).
     */
    public void onClientIdReceived(String clientId) {
        // A new or null id also clears the stored registration, inside setClientId.
        uaPushManager.setClientId(clientId);
    }
}

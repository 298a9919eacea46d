package com.ua.qualevel.ui;

import android.support.v4.app.Fragment;

import com.ua.dalnelia.DiscoveryResult;

/**
 * Callbacks an onboarding flow uses to ask the host to change screens.
 */
public interface AtlasOobeFlowListener {

    /**
     * Informs that the flow is ready to show a target {@link Fragment}.
     * @param fragment The {@Fragment} to show.
     * @param tag The tag of the fragment.
     */
    public void onShowNewScreen(Fragment fragment, String tag);

    /**
     * Informs that a Shoe has been connected. A Shoe has connected, it means that OOBE can perform steps
     * related to a radio bonded {@Device} and the UI should direct to the next step of OOBE.
     */
    public void onShowConnectedScreen(DiscoveryResult result, String tag);

    /**
     * Informs that the flow should perform the steps for troubleshooting.
     */
    void onShowTroubleShooting();
}

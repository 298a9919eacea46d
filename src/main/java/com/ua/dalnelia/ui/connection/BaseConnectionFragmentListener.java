package com.ua.dalnelia.ui.connection;

import android.support.v4.app.Fragment;

/**
 * Receives the notice that a step of the connection flow has finished so the next step can be
 * chosen.
 */
public interface BaseConnectionFragmentListener {

    /**
     * Called when the current fragment is completed.
     * @param currentFragment The current fragment of the flow that is completing.
     */
    void onFragmentButtonSelected(Fragment currentFragment);
}

package com.ua.qualevel.ui.oobe.scanning;

/**
 * Result codes are shared across the pairing screens.
 */
public class AtlasOobeFlowUtil {

    /**
     * Utility method, checks to see how the previous activity was discarded in order to
     * determine if pairing still needs to continue or not
     *
     * @param requestCode
     * @param resultCode
     * @return boolean whether the current screen should be cancelled
     */
    public static boolean shouldCancelScreen(int requestCode, int resultCode) {
        // 86 is the back-press result from the found screen, and -1 is Activity.RESULT_OK. In each
        // of these cases the caller should close its own screen as well.
        if (resultCode == 86 || resultCode == 100
                || resultCode == -1) {
            return true;
        } else {
            return false;
        }
    }
}

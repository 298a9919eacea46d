package com.ua.qualevel.ui.oobe.scanning;

import com.ua.qualevel.ui.AtlasOobeFlow;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DiscoveryResult;

/**
 * Defines the standard interface to OOBE flow.  Scanning / Troubleshooting.
 */

public interface AtlasFlowManager {

    /**
     * Called from the host's onResume and onPause, so scanning follows the activity lifecycle.
     */
    void resume();
    void pause();
    void cleanUp();
    DeviceFilter getScanFilter();
    AtlasOobeFlow getScanningFlow();
    AtlasOobeFlow getTroubleShootingFlow();
    DiscoveryResult getFoundDevice();
}

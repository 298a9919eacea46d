package com.velvadex.android.map.plugin;

import android.view.View;

/**
 * Plugin to allow the map to be blurred into a view's background.
 */
public interface BlurPlugin {
    /**
     * Implementations may do nothing when the map or view is not ready. The Gaode one only logs in
     * that case.
     */
    void blur(View view);
}

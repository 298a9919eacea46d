/*
 * Lets the model selection screen hand the user's chosen AtlasModel to its listener.
 */
package com.ua.qualevel.ui.oobe.modelselect;

/**
 * Told which shoe model the user picked.
 */
public interface AtlasModelSelectedListener {

    void onModelSelected(AtlasModel model);
}

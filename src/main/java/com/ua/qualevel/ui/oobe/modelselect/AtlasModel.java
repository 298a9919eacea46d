/*
 * Enumerates the selectable Atlas models. Each model carries four Android resource IDs: an
 * unselected logo, a selected-state logo, a selection background and a display-name string. The
 * model-select list reads these to draw its rows and to restyle a row when it is picked.
 */
package com.ua.qualevel.ui.oobe.modelselect;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.ua.qualevel.ui.R;

/**
 * Class that defines all of the available Atlas models.
 */

public enum AtlasModel {

    GEMINI(R.drawable.atlas_gemini_model_logo, R.drawable.atlas_gemini_model_logo_light, R.drawable.atlas_gemini_model_bg, R.string.ua_devices_atlas_oobe_model_gemini),
    EUROPA(R.drawable.atlas_europa_model_logo, R.drawable.atlas_europa_model_logo_light, R.drawable.atlas_europa_model_bg, R.string.ua_devices_atlas_oobe_model_europa),
    VELOCITI(R.drawable.atlas_velociti_model_logo, R.drawable.atlas_velociti_model_logo_light, R.drawable.atlas_velociti_model_bg, R.string.ua_devices_atlas_oobe_model_velociti);

    private int logoId;
    private int selectedLogoId;
    private int backgroundId;
    private int modelName;


    AtlasModel(@DrawableRes int logoId, @DrawableRes int selectedLogoId, @DrawableRes int backgroundId, @StringRes int modelName){
        this.logoId = logoId;
        this.selectedLogoId = selectedLogoId;
        this.backgroundId = backgroundId;
        this.modelName = modelName;
    }

    public int getLogoId(){ return logoId; }

    public int getSelectedLogoId(){ return selectedLogoId; }

    public int getBackgroundId(){ return backgroundId; }

    public int getModelName(){ return modelName; }

    /**
     * Maps a zero-based position to the constant at that ordinal. With three constants, 0 gives
     * GEMINI and 2 gives VELOCITI, while 3 or -1 return null instead of throwing.
     */
    public static AtlasModel getModelFromNumber(int num) {

        AtlasModel[] values = AtlasModel.values();

        if (num >= values.length || num < 0) {
            return null;
        }
        return values[num];
    }
}

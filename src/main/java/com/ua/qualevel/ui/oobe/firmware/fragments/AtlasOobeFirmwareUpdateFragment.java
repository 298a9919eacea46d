/*
 * Builds the screen that introduces the firmware update. A factory returns a new fragment, and
 * view creation inflates the layout and sets typefaces on four text views: the title, a secondary
 * line, and two tertiary lines that share the extra-large face.
 */
package com.ua.qualevel.ui.oobe.firmware.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;

public class AtlasOobeFirmwareUpdateFragment extends Fragment {

    /**
     * Public state value for this screen; this class itself never reads it.
     */
    public static final int ATLAS_OOBE_FW_STATE_PRE = 0;

    /**
     * Each call returns a new fragment with no arguments set.
     */
    public static AtlasOobeFirmwareUpdateFragment getInstance() {
        return new AtlasOobeFirmwareUpdateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atlas_oobe_firmware_update, container, false);
        TextView title = view.findViewById(R.id.atlas_oobe_firmware_update_title);
        title.setTypeface(AtlasFontHelper.getInstance().getTitleTypeface(getContext()));

        TextView secondary = view.findViewById(R.id.atlas_oobe_firmware_update_secondary);
        secondary.setTypeface(AtlasFontHelper.getInstance().getRegularTypeface(getContext()));

        TextView tertiary = view.findViewById(R.id.atlas_oobe_firmware_update_tertiary);
        tertiary.setTypeface(AtlasFontHelper.getInstance().getXlTypeface(getContext()));

        TextView tertiarySecondary = view.findViewById(R.id.atlas_oobe_firmware_update_tertiary_second);
        tertiarySecondary.setTypeface(AtlasFontHelper.getInstance().getXlTypeface(getContext()));

        return view;
    }
}

/*
 * Builds the firmware-failed screen shown during setup. A factory returns a fresh instance, and
 * view creation inflates the layout, applies the splash background and sets typefaces on the title
 * and the description.
 */
package com.ua.qualevel.ui.oobe.firmware.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;

public class AtlasOobeFirmwareFailedFragment extends Fragment {

    public static final int ATLAS_OOBE_FW_STATE_FAILED = -1;

    /**
     * Returns a new fragment on every call with no arguments bundle; nothing is cached or shared
     * between instances.
     */
    public static AtlasOobeFirmwareFailedFragment getInstance() {
        return new AtlasOobeFirmwareFailedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atlas_oobe_firmware_failed, container, false);
        // Uses the fragment's own context, which is non-null here because onCreateView runs only
        // while the fragment is attached.
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.splash_vector_bg);
        view.setBackground(drawable);
        TextView title = view.findViewById(R.id.atlas_oobe_firmware_failed_title);
        title.setTypeface(AtlasFontHelper.getInstance().getTitleTypeface(getContext()));

        TextView description = view.findViewById(R.id.atlas_oobe_firmware_failed_description);
        description.setTypeface(AtlasFontHelper.getInstance().getRegularTypeface(getContext()));
        return view;
    }
}

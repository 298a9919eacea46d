/*
 * Builds the firmware-complete screen: it inflates the layout, paints the root with the shared
 * splash vector background, and gives the title and the body text different typefaces from the
 * shared font helper.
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

public class AtlasFirmwareCompleteFragment extends Fragment {

    /**
     * Public state value for this screen; nothing in this class reads it.
     */
    public static final int ATLAS_FW_STATE_COMPLETE = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atlas_firmware_complete, container, false);

        // AppCompatResources loads the vector drawable through the support library rather than the
        // framework loader, and the view's own context is used to resolve it.
        Drawable drawable = AppCompatResources.getDrawable(view.getContext(), R.drawable.splash_vector_bg);
        view.setBackground(drawable);

        TextView title = view.findViewById(R.id.atlas_firmware_complete_title);
        title.setTypeface(AtlasFontHelper.getInstance().getArmourBlackTypeface(getContext()));

        TextView text = view.findViewById(R.id.atlas_firmware_complete_text);
        text.setTypeface(AtlasFontHelper.getInstance().getTitleTypeface(getContext()));

        return view;
    }
}

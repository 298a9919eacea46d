/*
 * Inflates the setup screen and sets typefaces from the AtlasFontHelper singleton: XL for the
 * title and bottom button, regular for the subtitle. It keeps no state, and no click listener is
 * attached to the button here.
 */
package com.ua.qualevel.ui.oobe.scanning.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;

public class AtlasOobeSetupFragment extends Fragment {

    /**
     * Screen tag for this fragment.
     */
    public static final String TAG = "Setup";

    public AtlasOobeSetupFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_atlas_oobe_setup, container, false);

        TextView title = (TextView) v.findViewById(R.id.title);
        // Fetched once and reused for all three views.
        AtlasFontHelper instance = AtlasFontHelper.getInstance();
        title.setTypeface(instance.getXlTypeface(getContext()));

        TextView subTitle = (TextView) v.findViewById(R.id.subtitle);
        subTitle.setTypeface(instance.getRegularTypeface(getContext()));

        Button bottomButton = (Button) v.findViewById(R.id.bottom_button);
        bottomButton.setTypeface(instance.getXlTypeface(getContext()));

        return v;
    }
}

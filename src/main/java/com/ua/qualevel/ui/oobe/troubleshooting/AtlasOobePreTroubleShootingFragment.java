/*
 * Builds the screen shown before the troubleshooting tips by inflating its layout and setting the
 * splash drawable as its background. The title and bottom button get the Xl typeface and the
 * subtitle gets the regular one.
 */
package com.ua.qualevel.ui.oobe.troubleshooting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;

public class AtlasOobePreTroubleShootingFragment extends Fragment {

    public static final String TAG = "Pre-TroubleShooting";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_atlas_oobe_pre_trouble_shooting, container, false);
        view.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.splash_vector_bg));

        // The helper is fetched once and reused for all three views, and each lookup needs the
        // fragment's context.
        AtlasFontHelper fontHelper = AtlasFontHelper.getInstance();
        TextView title = view.findViewById(R.id.title);
        title.setTypeface(fontHelper.getXlTypeface(getContext()));

        TextView subTitle = view.findViewById(R.id.subtitle);
        subTitle.setTypeface(fontHelper.getRegularTypeface(getContext()));

        // The bottom button is only styled, and no click listener is attached to it in this class.
        Button bottomButton = view.findViewById(R.id.bottom_button);
        bottomButton.setTypeface(fontHelper.getXlTypeface(getContext()));

        return view;
    }
}

/*
 * Builds the last troubleshooting screen by inflating a fixed layout, putting the shared splash
 * drawable behind it and giving each text view and button a typeface from the shared font helper.
 * The Xl face goes on the title and both buttons, and the regular face on the subtitle and extra
 * description. Nothing here reacts to taps.
 */
package com.ua.qualevel.ui.oobe.troubleshooting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;

public class AtlasOobeFinalTroubleShootingFragment extends Fragment {

    public static final String TAG = "Final Troubleshooting";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_atlas_oobe_final_trouble_shooting, container, false);
        // The drawable is resolved through AppCompatResources so vector backgrounds also load on
        // older platform versions.
        view.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.splash_vector_bg));

        TextView title = view.findViewById(R.id.title);
        // One helper instance serves every lookup, and each call takes the fragment's context,
        // which is available while onCreateView runs.
        AtlasFontHelper fontHelper = AtlasFontHelper.getInstance();
        title.setTypeface(fontHelper.getXlTypeface(getContext()));

        TextView subTitle = view.findViewById(R.id.subtitle);
        subTitle.setTypeface(fontHelper.getRegularTypeface(getContext()));
        
        TextView extraDesc = view.findViewById(R.id.extra_description);
        extraDesc.setTypeface(fontHelper.getRegularTypeface(getContext()));
        
        // The support button gets the same Xl face as the bottom button.
        Button secondaryButton = view.findViewById(R.id.support_button);
        secondaryButton.setTypeface(fontHelper.getXlTypeface(getContext()));
        
        Button bottomButton = view.findViewById(R.id.bottom_button);
        bottomButton.setTypeface(fontHelper.getXlTypeface(getContext()));

        return view;
    }
}

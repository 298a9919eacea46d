/*
 * Builds a tour slide from the title, text and image arguments of its parent class, using the
 * flipped layout. Each value is read straight from the arguments bundle and placed on its view.
 */
package com.velvadex.android.activity.device.atlas.gettingstarted;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

/**
 * Tour slide laid out the other way round: the image sits above a centered title and text. Takes
 * the same arguments as AtlasGettingStartedTourSliderFragment; badge and centering are not used.
 */
public class AtlasGettingStartedTourSliderFlippedFragment extends AtlasGettingStartedTourSliderFragment {

    @Override
    public View onCreateViewSafe(final LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // This must be non-null, so the fragment has to be created with the parent's arguments.
        Bundle bundle = getArguments();
        final View view = inflater.inflate(R.layout.atlas_tour_slider_flipped, container, false);

        ((TextView) view.findViewById(R.id.sliderTitle)).setText(bundle.getString(TITLE_ARGUMENT));
        ((TextView) view.findViewById(R.id.sliderText)).setText(bundle.getString(TEXT_ARGUMENT));

        // An image id of 0 means none was given, so the image view keeps its layout default.
        int image = bundle.getInt(IMAGE_ARGUMENT);
        if (image != 0) {
            ((ImageView) view.findViewById(R.id.flippedSliderImage)).setImageResource(image);
        }
        return view;
    }
}

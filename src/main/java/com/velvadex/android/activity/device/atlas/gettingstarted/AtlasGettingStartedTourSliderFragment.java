/*
 * Renders one slide of the tour from a Bundle built by one of three createArgs overloads. The
 * Bundle holds a title, body text as a string or string resource, a main image, and optionally a
 * badge and a centering flag. onCreateViewSafe reads each key back, where an absent int is 0, an
 * absent boolean false and an absent string null. The image and badge are skipped when their
 * resource is 0.
 */
package com.velvadex.android.activity.device.atlas.gettingstarted;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.TextView;

import javax.inject.Inject;

/**
 * Tour slider.
 */
public class AtlasGettingStartedTourSliderFragment extends BaseFragment {

    /**
     * Bundle keys shared by createArgs and onCreateViewSafe; the tour fragment also reads
     * TITLE_ARGUMENT to label analytics events.
     */
    protected static final String IMAGE_ARGUMENT = "imageargument";
    protected static final String TITLE_ARGUMENT = "titleargument";
    protected static final String TEXT_ARGUMENT = "textargument";
    protected static final String BADGE_ARGUMENT = "badgeArgument";
    protected static final String TEXT_RESOURCE_ARGUMENT = "textResArgument";
    protected static final String USE_CENTERED_IMAGE = "userCenteredImage";

    public static Bundle createArgs(String title, String text, int imageResource) {
        Bundle args = new Bundle();
        args.putString(TITLE_ARGUMENT, title);
        args.putString(TEXT_ARGUMENT, text);
        args.putInt(IMAGE_ARGUMENT, imageResource);
        return args;
    }

    /**
     * Stores the text as a resource id, which is resolved against the view's context when the
     * slide view is created.
     */
    public static Bundle createArgs(String title, int textResource, int imageResource) {
        Bundle args = new Bundle();
        args.putString(TITLE_ARGUMENT, title);
        args.putInt(TEXT_RESOURCE_ARGUMENT, textResource);
        args.putInt(IMAGE_ARGUMENT, imageResource);
        return args;
    }

    /**
     * Used for the badged slides; centerImage picks which of the two image views shows the
     * picture.
     */
    public static Bundle createArgs(String title, String text, int imageResource, int badgeResource, boolean centerImage) {
        Bundle args = new Bundle();
        args.putString(TITLE_ARGUMENT, title);
        args.putString(TEXT_ARGUMENT, text);
        args.putInt(IMAGE_ARGUMENT, imageResource);
        args.putInt(BADGE_ARGUMENT, badgeResource);
        args.putBoolean(USE_CENTERED_IMAGE, centerImage);
        return args;
    }

    @Inject
    public AtlasGettingStartedTourSliderFragment() {
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    // irrelevant here
    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override 
    public View onCreateViewSafe(final LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        
            // Arguments must be set before the view is created, since every value below is read
            // from this Bundle.
            Bundle bundle = getArguments();
            final View view = inflater.inflate(R.layout.atlas_tour_slider, container, false);

            // title
            String title = bundle.getString(TITLE_ARGUMENT);
            ((TextView) view.findViewById(R.id.sliderTitle)).setText(title);

            // text
            String text = bundle.getString(TEXT_ARGUMENT);
            // A literal text wins, and the resource is loaded only when no string was stored and
            // its id is not 0. Example: createArgs(title, R.string.x, img) leaves TEXT_ARGUMENT
            // null, so R.string.x is loaded.
            int textResource = bundle.getInt(TEXT_RESOURCE_ARGUMENT);
            if (text == null && textResource != 0) {
                text = view.getContext().getString(textResource);
            }
            ((TextView) view.findViewById(R.id.sliderText)).setText(text);

            // main image
            int image = bundle.getInt(IMAGE_ARGUMENT);
            // Defaults to false when the key is absent, so the three-argument overloads put the
            // image in the full-size view.
            boolean useCenteredImage = bundle.getBoolean(USE_CENTERED_IMAGE);
            // With an image id of 0, both image views keep the visibility the layout gives them.
            if (image != 0) {
                if (useCenteredImage) {
                    view.findViewById(R.id.centeredSliderImage).setVisibility(View.VISIBLE);
                    ((ImageView) view.findViewById(R.id.centeredSliderImage)).setImageResource(image);
                    view.findViewById(R.id.fullSliderImage).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.fullSliderImage).setVisibility(View.VISIBLE);
                    ((ImageView) view.findViewById(R.id.fullSliderImage)).setImageResource(image);
                    view.findViewById(R.id.centeredSliderImage).setVisibility(View.GONE);
                }
            }

            // badge
            int badge = bundle.getInt(BADGE_ARGUMENT);
            // The id is 0 for the overloads that store no badge, leaving sliderBadge as the layout
            // defines it.
            if (badge != 0) {
                ((ImageView) view.findViewById(R.id.sliderBadge)).setImageResource(badge);
            }

            return view;
        
    }
}

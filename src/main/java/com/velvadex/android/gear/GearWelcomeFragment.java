/*
 * Serves as the gear tracker's landing screen: it sets the title, turns on the options menu with
 * the notifications icon, and offers a button that opens GearSearchBrandFragment to start adding
 * gear. An extra image is shown when PremiumManager says ads should be shown.
 */
package com.velvadex.android.gear;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.PremiumManager;

import javax.inject.Inject;

/**
 * Fragment that acts as the landing page for the Gear Tracker.
 * This will serve as the screen to prompt a user to start adding gear.
 *
 */
public class GearWelcomeFragment extends BaseFragment {

    @Inject
    PremiumManager premiumManager;

    @Inject
    FeatureChecker featureChecker;

    private Button button;

    private ImageView zapposImg;

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    /**
     * The screen takes no options, so the bundle is empty.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getHostActivity().setContentTitle(R.string.gearTracker);
        View v = inflater.inflate(R.layout.fragment_gear_welcome, container, false);
        // Enables the options menu callbacks, so the menu, including the notifications icon, is
        // built for this screen.
        setHasOptionsMenu(true);

        button = (Button)v.findViewById(R.id.gearWelcomeBtn);
        zapposImg = (ImageView) v.findViewById(R.id.zapposImage);

        // The image is only ever made visible here; when ads are off, it keeps whatever visibility
        // the layout gives it.
        if(premiumManager.showAds()) {
            zapposImg.setVisibility(View.VISIBLE);
        }

        button.setOnClickListener(new MyOnAddClick());

        return v;
    }

    /**
     * Always show the notifications icon in the menu
     */
    @Override
    protected boolean showNotificationsMenuIcon() {
        return true;
    }

    private class MyOnAddClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens the brand search with that fragment's own empty-argument bundle.
            getHostActivity().show(GearSearchBrandFragment.class, GearSearchBrandFragment.createArgs());
        }
    }
}

/*
 * Full-screen interstitial that promotes shoes with a dismiss button and a learn-more button. On
 * view creation it locks the nav drawer and hides the toolbar. While the fragment is started it
 * tints the status bar, and it restores the bar on stop. Each exit path (back, dismiss or learn
 * more) logs a FOOTWEAR_INTERSTITIAL event with its own action and label. shopNavigationHelper is
 * filled by the Dagger adapter after construction.
 */
package com.velvadex.android.ads;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

public class LearnMoreShoesFragment extends BaseFragment
{
    private static final String TAG = "LearnMoreShoesFragment";

    /**
     * Returns an empty Bundle; this class reads no arguments from it.
     */
    public static Bundle createArgs()
    {
        Bundle args = new Bundle();

        return args;
    }

    @Inject
    public LearnMoreShoesFragment()
    {
        // Starts with empty arguments, so getArguments returns a Bundle rather than null when the
        // adapter builds the fragment directly.
        setArguments(new Bundle());
    }

    @Inject
    ShopNavigationHelper shopNavigationHelper;

    @Override
    public String getAnalyticsKey()
    {
        return "footwear_interstitial";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // disable the nav drawer
        getHostActivity().setNavDrawerLocked(true);
        getHostActivity().setShowToolbar(false);

        View v = inflater.inflate(R.layout.fragment_learn_more_shoes, container, false);

        v.findViewById(R.id.dismiss).setOnClickListener(new MyDismissOnClickListener());
        v.findViewById(R.id.learn_more).setOnClickListener(new MyLearnMoreOnClickListener());

        return v;
    }

    @Override
    public void onStartSafe()
    {
        // Paired with onStopSafe, so the tint applies only while the fragment is started.
        setStatusBarColor(ContextCompat.getColor(getHostActivity(), R.color.learn_more_shoes_status_bg));
    }

    @Override
    public void onStopSafe()
    {
        resetStatusBarColor();
    }

    @Override
    public boolean onBackPressed()
    {
        // Labels the back key "back_button" so it can be told apart from the top-left dismiss,
        // which shares the "dismiss" action.
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.FOOTWEAR_INTERSTITIAL, "dismiss", "back_button", null);
        return super.onBackPressed();
    }

    private class MyLearnMoreOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            shopNavigationHelper.goToAppsAndDevicesLearnMoreBuyGear();
            // The fragment closes right after navigating, and the event is logged after finish
            // returns.
            finish();
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.FOOTWEAR_INTERSTITIAL, "learn_more", null, null);
        }
    }

    private class MyDismissOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            finish();
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.FOOTWEAR_INTERSTITIAL, "dismiss", "top_left_button", null);
        }
    }
}

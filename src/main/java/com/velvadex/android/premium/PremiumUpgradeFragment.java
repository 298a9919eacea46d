/*
 * Builds its view in code: a vertical layout holding the nag text and an upgrade button. The
 * button is disabled when PremiumManager reports premium. createArgs packs the drawer and keyboard
 * flags, the entry point and an optional upgrade type into the fragment's argument Bundle.
 * hasNavigationDrawer and the click handler read these back and treat missing arguments as false
 * or null. A click tracks the upsell tap with its entry point and, because PremiumProductHelper
 * has no products, shows the unpaid message.
 */
package com.velvadex.android.premium;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

/**
 * The premium upgrade screen: offers the premium subscriptions the store sells and records where
 * the user came from. This build has no app store, so no subscription is offered and an upgrade
 * attempt is answered as not paid; premium itself only ever comes from what the server reports
 * (PremiumManager).
 */
public class PremiumUpgradeFragment extends BaseFragment {
    private static final String ARG_SHOW_NAV_DRAWER = "showNavDrawer";
    private static final String ARG_SHOW_KEYBOARD = "showKeyboard";
    private static final String ARG_ENTRY_POINT = "entryPoint";
    private static final String ARG_UPGRADE_TYPE = "upgradeType";

    /**
     * The subscription a deep link asked for.
     */
    public enum UpgradeTypes {
        ONE_MONTH,
        ONE_YEAR
    }

    @Inject
    PremiumProductHelper premiumProductHelper;
    @Inject
    PremiumManager premiumManager;
    @Inject
    AnalyticsManager analyticsManager;

    /**
     * The shorter form passes no upgrade type, so that key is left out of the Bundle.
     */
    public static Bundle createArgs(boolean showNavDrawer, boolean showKeyboard, String entryPoint) {
        return createArgs(showNavDrawer, showKeyboard, entryPoint, null);
    }

    public static Bundle createArgs(boolean showNavDrawer, boolean showKeyboard, String entryPoint, UpgradeTypes upgradeType) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_NAV_DRAWER, showNavDrawer);
        args.putBoolean(ARG_SHOW_KEYBOARD, showKeyboard);
        args.putString(ARG_ENTRY_POINT, entryPoint);
        if (upgradeType != null) {
            // Stored by name as a String; a reader gets the constant back with
            // UpgradeTypes.valueOf.
            args.putString(ARG_UPGRADE_TYPE, upgradeType.name());
        }
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "premium_upgrade";
    }

    @Override
    public boolean hasNavigationDrawer() {
        // With no arguments, or no flag among them, the drawer is not shown.
        return getArguments() != null && getArguments().getBoolean(ARG_SHOW_NAV_DRAWER, false);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.upgradeMVP);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels: density 2 gives 32 px on every side. The cast truncates, so
        // density 1.5 gives exactly 24.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(getActivity());
        message.setText(R.string.premiumNag);
        layout.addView(message);

        Button upgradeButton = new Button(getActivity());
        upgradeButton.setText(R.string.upgradeNow);
        // Already premium (as the server says): nothing to buy.
        upgradeButton.setEnabled(!premiumManager.isPremiumFeatureEnabled());
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpgradeClicked();
            }
        });
        layout.addView(upgradeButton);

        return layout;
    }

    /**
     * The store offers nothing here, so the attempt ends unpaid and the user stays as the server
     * reports.
     */
    private void onUpgradeClicked() {
        // A fragment created without createArgs has null arguments, and the tap is then tracked
        // with a null entry point.
        String entryPoint = getArguments() != null ? getArguments().getString(ARG_ENTRY_POINT) : null;
        analyticsManager.trackMvpUpsellEvent("upsell_purchase_tapped", entryPoint);
        // Only an empty product list shows the toast; with products, the tap would just be tracked
        // and nothing else would happen.
        if (premiumProductHelper.getProducts().isEmpty()) {
            Toast.makeText(getActivity(), R.string.premium_store_unpaid, Toast.LENGTH_LONG).show();
        }
    }
}

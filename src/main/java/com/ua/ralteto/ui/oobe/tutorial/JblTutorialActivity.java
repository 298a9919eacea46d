/*
 * Supplies the TutorialActivity base with an ordered list of page specifications, each a bundle of
 * identifier, title, message, image and optional button resources that JblTutorialFragment
 * renders. Two pages are always added; two more are added only when boolean resources enable them,
 * so the tutorial has two to four pages. onCreate styles the skip and completion buttons with the
 * title typeface and installs a custom center view in the action bar. As the fragments'
 * BaseConnectionFragmentListener, the activity receives button taps and opens WebViewActivity on a
 * fixed product page address with a toolbar logotype.
 */
package com.ua.ralteto.ui.oobe.tutorial;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.ua.dalnelia.ui.FragmentSpecifier;
import com.ua.dalnelia.ui.UiFragmentBundleBuilder;
import com.ua.dalnelia.ui.connection.BaseConnectionFragmentListener;
import com.ua.dalnelia.ui.tutorial.TutorialActivity;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.WebViewActivity;
import com.ua.ralteto.ui.oobe.JblCustomFonts;
import com.ua.ralteto.ui.util.UaProductStringsUtil;

import java.util.ArrayList;
import java.util.List;

public class JblTutorialActivity extends TutorialActivity implements BaseConnectionFragmentListener {

    /**
     * Identifier stored in each page bundle, one per kind of tutorial page.
     */
    private static final String TAP_TO_HEAR_TAG = "tapToHear";
    private static final String USE_WITH_RECORD_TAG = "useWithRecord";
    private static final String USE_WITH_BAND_TAG = "useWithBand";
    private static final String FEATURES_UNLOCKED_TAG = "featuresUnlocked";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One typeface is shared by the skip button and the completion button.
        final Typeface tf = JblCustomFonts.getInstance().getTitleTypeface();

        // Skip Button
        showActionBarRightButton(true);
        setActionBarRightButtonTypeface(tf);
        setActionBarRightButtonText(R.string.skip_text);
        setActionBarRightButtonListener(this);

        setCompletionButtonTypeface(tf);

        // Action Bar Center View
        setActionBarCenterView(getActionBarCenterView());
        // Context.getColor(int) requires API level 23 or higher.
        findViewById(R.id.devices_toolbar).setBackgroundColor(getColor(R.color.leadline_text_bg));
    }

    private View getActionBarCenterView() {
        // Inflated against actionBarCenterFrame so its layout params suit that frame, but with
        // attachToRoot false, so the view is not added here.
        final View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_tutorial_action_bar_center_view, actionBarCenterFrame, false);
        return view;
    }

    @Override
    protected List<FragmentSpecifier> getTutorialFragmentList() {
        // The order of the add calls is the page order: tap-to-hear, use-with-record, then the
        // optional band and premium pages.
        final List<FragmentSpecifier> fragmentList = new ArrayList<>();

        fragmentList.add(getTapToHearFragment());
        fragmentList.add(getUseWithRecordFragment());

        // Both flags are read from resources, so they can differ per resource configuration; with
        // both false the tutorial has two pages, with both true four.
        final boolean useWithUABandTip = getResources().getBoolean(R.bool.show_use_with_ua_band_quick_tips);
        if (useWithUABandTip) {
            fragmentList.add(getUseWithBandFragment());
        }

        final boolean mmrPremiumFeatureTip = getResources().getBoolean(R.bool.show_mmr_premium_quick_tips);
        if (mmrPremiumFeatureTip) {
            fragmentList.add(getFeaturesUnlockedFragment());
        }

        return fragmentList;
    }

    private FragmentSpecifier getTapToHearFragment() {
        final Bundle bundle = (new UiFragmentBundleBuilder())
                .setIdentifier(TAP_TO_HEAR_TAG)
                .setTitleStringId(R.string.tutorial_tap_to_hear_label)
                .setMessageStringId(R.string.tutorial_tap_to_hear_msg)
                .setImageDrawableId(R.drawable.jbl_hr_tutorial_2)
                .build();

        return new FragmentSpecifier(bundle, JblTutorialFragment.class);
    }

    private FragmentSpecifier getUseWithBandFragment() {
        final Bundle bundle = (new UiFragmentBundleBuilder())
                .setIdentifier(USE_WITH_BAND_TAG)
                .setTitleStringId(R.string.tutorial_use_with_band_label)
                .setMessageStringId(R.string.tutorial_use_with_band_msg)
                .setImageDrawableId(R.drawable.jbl_hr_tutorial_4)
                .setButtonId(R.string.tutorial_learn_ua_band_btn_text)
                .build();

        return new FragmentSpecifier(bundle, JblTutorialFragment.class);
    }

    private FragmentSpecifier getUseWithRecordFragment() {
        final String productName = UaProductStringsUtil.getProductName();

        final Bundle bundle;
        // A non-null product name selects the *_no_product strings and passes the name on, so the
        // fragment formats it into them; the other branch never calls setProductName and uses the
        // plain strings.
        if (productName != null) {
            bundle = (new UiFragmentBundleBuilder())
                    .setIdentifier(USE_WITH_RECORD_TAG)
                    .setTitleStringId(R.string.tutorial_use_with_client_label_no_product)
                    .setProductName(productName)
                    .setMessageStringId(R.string.tutorial_use_with_client_msg_no_product)
                    .setImageDrawableId(R.drawable.jbl_hr_tutorial_3)
                    .build();
        } else {
            bundle = (new UiFragmentBundleBuilder())
                    .setIdentifier(USE_WITH_RECORD_TAG)
                    .setTitleStringId(R.string.tutorial_use_with_client_label)
                    .setMessageStringId(R.string.tutorial_use_with_client_msg)
                    .setImageDrawableId(R.drawable.jbl_hr_tutorial_3)
                    .build();
        }
        return new FragmentSpecifier(bundle, JblTutorialFragment.class);
    }

    private FragmentSpecifier getFeaturesUnlockedFragment() {
        final Bundle bundle = (new UiFragmentBundleBuilder())
                .setIdentifier(FEATURES_UNLOCKED_TAG)
                .setTitleStringId(R.string.tutorial_premium_features_label)
                .setMessageStringId(R.string.tutorial_premium_features_msg)
                .setImageDrawableId(R.drawable.jbl_hr_tutorial_5)
                .build();

        return new FragmentSpecifier(bundle, JblTutorialFragment.class);
    }

    @Override
    public void onFragmentButtonSelected(final Fragment fragment) {
        // The fragment argument is not read, so any page's button opens the same address.
        final Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url",
                "https://www.shop.example/product-band");
        // WebViewActivity receives the address under "url" and the toolbar drawable id under
        // "toolbar_image".
        intent.putExtra("toolbar_image", R.drawable.cb_logotype);
        startActivity(intent);
    }
}

/*
 * Runs a one-screen manual connection flow for subclasses to complete. onCreate inflates a shared
 * header, shows the logo, back button and connect button, calls startConnectionProcessOnClick, and
 * registers a single JblManualConnectionFragment specifier; onStart then launches the flow each
 * time the activity starts. For each fragment the header is cleared and refilled from the
 * specifier's bundle, and the fragment's button opens a shop app or, failing that, a
 * WebViewActivity.
 */
package com.ua.ralteto.ui.oobe.connection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ua.dalnelia.ui.FragmentSpecifier;
import com.ua.dalnelia.ui.common.util.ValidationUtils;
import com.ua.dalnelia.ui.connection.ConnectionActivity;
import com.ua.dalnelia.ui.connection.ConnectionFragmentBundleBuilder;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.WebViewActivity;
import com.ua.ralteto.ui.oobe.JblCustomFonts;
import com.ua.ralteto.ui.util.ExternalAppUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class JblManualConnectionActivity
        extends ConnectionActivity {
    /**
     * Serves as the map key, the fragment identifier and the starting fragment passed to
     * setConnectionFragmentSpecifiers.
     */
    private static final String MANUAL_CONNECT_FRAGMENT_TAG = "manualConnect";

    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated once without attaching; setupHeaderView resets and refills this same view for
        // each fragment.
        headerView = getLayoutInflater().inflate(R.layout.view_jbl_connection_header, (ViewGroup) findViewById(R.id.header_frame), false);

        setActionBarCenterView(getActionBarView());
        showActionBar(true);
        showBackButton(true);
        // The button is visible from the start here, unlike the how-to-wear screen, which reveals
        // it later.
        showButton(true);
        setButtonText(R.string.connect_text);
        setButtonTypeface(JblCustomFonts.getInstance().getTitleTypeface());

        showProgressBar(false);

        //Call this here as we have a button.
        startConnectionProcessOnClick();

        // Registered in onCreate so the specifiers exist before onStart calls startConnectionFlow.
        setConnectionFragmentSpecifiers(getConnectionFragments(), MANUAL_CONNECT_FRAGMENT_TAG);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the flow is entered again after the activity
        // returns from being stopped.
        startConnectionFlow();
    }

    @Override
    protected View getHeaderForFragment(FragmentSpecifier nextSpecifier) {
        return setupHeaderView(headerView, nextSpecifier);
    }

    /**
     * Uses the white logo, while the how-to-wear screen falls back to the black one.
     */
    private ImageView getActionBarView() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.jbl_hr_logo_type_white);

        return imageView;
    }

    private Map<String, FragmentSpecifier> getConnectionFragments() {
        Map<String, FragmentSpecifier> fragmentsMap = new HashMap<>();

        fragmentsMap.put(MANUAL_CONNECT_FRAGMENT_TAG, getFragment());

        return fragmentsMap;
    }

    /**
     * Builds the specifier for the manual connection fragment.
     */
    private FragmentSpecifier getFragment() {
        Bundle bundle = new ConnectionFragmentBundleBuilder()
                .setIdentifier(MANUAL_CONNECT_FRAGMENT_TAG)
                .setTitleStringId(R.string.connection_manual_connect_label)
                .setMessageStringId(R.string.connection_manual_connect_msg)
                .setImageDrawableId(R.drawable.jbl_hr_render_2)
                .setButtonId(R.string.connection_manual_learn_btn_text)
                .build();

        return new FragmentSpecifier(bundle, JblManualConnectionFragment.class);
    }

    /**
     * Clearing and hiding both views first means a bundle without a title or message leaves that
     * view hidden instead of showing text from an earlier fragment.
     */
    private void resetHeaderView(@NonNull View headerView) {
        TextView titleText = (TextView) headerView.findViewById(R.id.connection_jbl_title);
        TextView messageText = (TextView) headerView.findViewById(R.id.connection_jbl_msg);

        titleText.setText(null);
        messageText.setText(null);

        titleText.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
    }

    private void setTitle(@NonNull View headerView, @StringRes int titleId) {
        TextView titleText = (TextView) headerView.findViewById(R.id.connection_jbl_title);

        titleText.setText(titleId);
        titleText.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());

        titleText.setVisibility(View.VISIBLE);
    }

    private void setMessage(@NonNull View headerView, @StringRes int messageId) {
        TextView messageText = (TextView) headerView.findViewById(R.id.connection_jbl_msg);

        messageText.setText(messageId);
        messageText.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());

        messageText.setVisibility(View.VISIBLE);
    }

    @NonNull
    private View setupHeaderView(@NonNull View headerView, @NonNull FragmentSpecifier specifer) {
        ValidationUtils.notNull(headerView, "Header View");
        ValidationUtils.notNull(specifer, "Fragment Specifier");

        resetHeaderView(headerView);

        Bundle bundle = specifer.getBundle();
        // A specifier without a bundle yields an empty, hidden header.
        if (bundle == null) {
            return headerView;
        }

        if (bundle.containsKey("titleStringId")) {
            setTitle(headerView, bundle.getInt("titleStringId"));
        }
        if (bundle.containsKey("messageStringId")) {
            setMessage(headerView, bundle.getInt("messageStringId"));
        }

        return headerView;
    }

    /**
     * The fragment argument is ignored, so any fragment button in this flow leads to the shop.
     */
    @Override
    public void onFragmentButtonSelected(Fragment newFragment) {
        Intent intent = ExternalAppUtils.getShopAppIntent(this, "uashop://www.shop.example/en-us/pid1289822-001?cid=headphones_hr");
        // A null result falls back to WebViewActivity, passed the same product page as a web
        // address under url and the black logo under toolbar_image.
        if (intent == null) {
            intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "https://www.shop.example/en-us/pid1289822-001?cid=headphones_hr");
            intent.putExtra("toolbar_image", R.drawable.jbl_hr_logo_type_black);
        }
        startActivity(intent);
    }
}

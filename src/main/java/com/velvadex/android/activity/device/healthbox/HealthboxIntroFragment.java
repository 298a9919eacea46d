/*
 * Shows an intro screen for one hardware sensor, chosen by the HwSensorEnum passed in through
 * createArgs, with a matching image, logo and description and buttons to learn more or to connect.
 * onCreateViewSafe reads the sensor into a field, and both setupHealthboxInformation and the click
 * listener switch on that field. A heart-rate sensor gets a button that opens
 * SensorConnectFragment. Any other sensor gets a button that deep-links into the companion record
 * app when packageFeatures reports it installed, and otherwise opens the app's store listing.
 */
package com.velvadex.android.activity.device.healthbox;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.SensorConnectFragment;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.commands.deeplink.DeepLinkRequest;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.UaException;

import javax.inject.Inject;

public class HealthboxIntroFragment extends BaseFragment {

    private static final String UA_RECORD_GOOGLE_PLAY_STORE_URI = "market://details?id=com.ua.record";
    private static final String UA_RECORD_GOOGLE_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.ua.record";
    private static final String SENSOR_ENUM_KEY = "sensorEnumKey";

    @Inject PackageFeatures packageFeatures;
    @Inject UaExceptionHandler uaExceptionHandler;

    private TextView productDescription;

    private ImageView productImage;

    private ImageView productLogo;

    private HwSensorEnum hwSensorEnum;

    /**
     * onCreateViewSafe expects arguments built here: it reads the sensor back under
     * SENSOR_ENUM_KEY, and a missing value leaves hwSensorEnum null so the title call throws.
     */
    public static Bundle createArgs(HwSensorEnum hwSensorEnum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SENSOR_ENUM_KEY, hwSensorEnum);
        return bundle;
    }

    /**
     * No analytics key is reported for this screen.
     */
    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        hwSensorEnum = (HwSensorEnum) getArguments().getSerializable(SENSOR_ENUM_KEY);

        getHostActivity().setContentTitle(hwSensorEnum.getName());
        View view = inflater.inflate(R.layout.fragment_healthbox_intro, container, false);

        productImage = (ImageView) view.findViewById(R.id.product_image);
        productLogo = (ImageView) view.findViewById(R.id.product_logo);
        productDescription = (TextView) view.findViewById(R.id.product_description);

        // Must run after the three views are found, since it writes into them.
        setupHealthboxInformation();

        view.findViewById(R.id.learn_more).setOnClickListener(new MyOnClickListener());
        View connectRecord = view.findViewById(R.id.connect_record);
        connectRecord.setOnClickListener(new MyOnClickListener());
        // The two connect buttons exclude each other: for UA_BAND the record button is visible and
        // the heart-rate button gone, and for UA_HEARTRATE it is the reverse.
        connectRecord.setVisibility(hwSensorEnum != HwSensorEnum.UA_HEARTRATE ? View.VISIBLE : View.GONE);

        View connectHeartRate = view.findViewById(R.id.connect_heart_rate);
        connectHeartRate.setOnClickListener(new MyOnClickListener());
        connectHeartRate.setVisibility(hwSensorEnum != HwSensorEnum.UA_HEARTRATE ? View.GONE : View.VISIBLE);

        return view;
    }

    /**
     * Picks the image, logo and description resources by sensor; any value without its own case
     * falls to the healthbox set.
     */
    private void setupHealthboxInformation() {
        int image;
        int logo;
        int description;
        switch (hwSensorEnum) {
            case UA_HEARTRATE:
                image = R.drawable.u_a_heart_rate_strap;
                logo = R.drawable.ua_hearrate_logo;
                description = R.string.ua_heartrate_description;
                break;
            case UA_BAND:
                image = R.drawable.u_a_band;
                logo = R.drawable.ua_band_logo;
                description = R.string.ua_band_description;
                break;
            case UA_SCALE:
                image = R.drawable.u_a_scale;
                logo = R.drawable.ua_scale_logo;
                description = R.string.ua_scale_description;
                break;
            default:
                image = R.drawable.u_a_healthbox;
                logo = R.drawable.ua_healthbox_logo;
                description = R.string.ua_healthbox_description;
        }

        productImage.setImageResource(image);
        productLogo.setImageResource(logo);
        productDescription.setText(description);
    }

    /**
     * One listener class serves all three buttons and tells them apart by view id; it holds no
     * state, so giving each button its own instance makes no difference.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.learn_more:
                    showLearnMore();
                    break;
                case R.id.connect_record:
                    // With the record app installed the user is deep-linked into it; otherwise
                    // they are sent to its store listing to install it.
                    if (packageFeatures.hasUaRecordInstalled()) {
                        showDeepLinkToRecord();
                    } else {
                        showGooglePlayStoreListingForRecord();
                    }
                    break;
                case R.id.connect_heart_rate:
                    showSensorConnectForHeartRate();
                    break;

            }
        }

        private void showSensorConnectForHeartRate() {
            getHostActivity().show(SensorConnectFragment.class, SensorConnectFragment.createArgs(HwSensorEnum.UA_HEARTRATE.getId()));
        }

        private void showLearnMore() {
            switch (hwSensorEnum) {
                case UA_HEARTRATE:
                    WebViewFragment.showLearnMoreUaHeartRate(getHostActivity());
                    break;
                case UA_BAND:
                    WebViewFragment.showLearnMoreUaBand(getHostActivity());
                    break;
                case UA_SCALE:
                    WebViewFragment.showLearnMoreUaScale(getHostActivity());
                    break;
                default:
                    WebViewFragment.showLearnMoreUaHealthbox(getHostActivity());
            }
        }

        /**
         * Maps the sensor to a deep-link action. UA_HEARTRATE has no case here and would get
         * CONNECT_UA_HEALTHBOX, but its record button is hidden, so this path is not reached for
         * it.
         */
        private void showDeepLinkToRecord() {
            DeepLinkRequest.Action action;
            switch (hwSensorEnum) {
                case UA_BAND:
                    action = DeepLinkRequest.Action.CONNECT_UA_BAND;
                    break;
                case UA_SCALE:
                    action = DeepLinkRequest.Action.CONNECT_UA_SCALE;
                    break;
                default:
                    action = DeepLinkRequest.Action.CONNECT_UA_HEALTHBOX;
            }

            try {
                DeepLinkRequest.send(getActivity(), action);
            } catch (ActivityNotFoundException e) {
                // If no activity can take the deep link, the failure is logged and passed to the
                // shared exception handler instead of escaping the click.
                MmfLogger.reportError("unable to launch ua record with intent "
                        + action.toString(), e);
                uaExceptionHandler.handleException(new UaException(e));
            }
        }

        /**
         * Uses the market: scheme when the store app is present so the listing opens in it, and
         * the https listing otherwise so a browser can show it.
         */
        private void showGooglePlayStoreListingForRecord() {
            // this should never be blank
            String uri = packageFeatures.hasGooglePlayStoreInstalled() ? UA_RECORD_GOOGLE_PLAY_STORE_URI
                    : UA_RECORD_GOOGLE_PLAY_STORE_URL;
            getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }
}

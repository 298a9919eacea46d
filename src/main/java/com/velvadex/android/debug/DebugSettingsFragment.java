/*
 * Builds its whole screen in code, with no layout file: a vertical LinearLayout inside a
 * ScrollView. It holds two host fields, an environment spinner, a save button and two buttons that
 * open other screens. The fields start from the current overrides and the spinner from the saved
 * key. Save writes all three back in one go and then leaves through the host activity's back
 * handling. Nothing is written until save is pressed, so leaving with back discards the edits.
 */
package com.velvadex.android.debug;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.debugsettings.DeeplinksTestFragment;
import com.velvadex.android.analytics.AnalyticsToolFragment;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.UacfSdkConfig;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Hidden developer settings (opened by tapping the version nine times): the API and web hosts the
 * app talks to, and the environment of the shared SDKs (UacfSdkConfig's key, used from the next
 * start). Saving an empty field puts the default host back. It also opens the debug screens: the
 * deep link tester and the analytics events.
 */
public class DebugSettingsFragment extends BaseFragment {

    /** The keys UacfSdkConfig knows. */
    private static final String[] ENVIRONMENT_KEYS = {"prod", "integ", "dev"};

    @Inject
    CustomUrlBuilder customUrlBuilder;
    @Inject
    UacfSdkConfig uacfSdkConfig;

    private EditText apiHost;
    private EditText webHost;
    private Spinner environment;

    /**
     * The screen takes no arguments, so the Bundle is empty.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels. On a density-2.0 screen this is (int)(16 * 2.0) = 32 px. The
        // cast drops any fraction, so density 1.5 gives 24 and 1.33 gives 21.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView apiLabel = new TextView(getActivity());
        apiLabel.setText("API host");
        layout.addView(apiLabel);
        apiHost = new EditText(getActivity());
        apiHost.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        // The text is the override only when one is set; otherwise the field is empty and the hint
        // shows the default host.
        apiHost.setText(customUrlBuilder.hasBaseUrlOverride() ? customUrlBuilder.getBaseUrl() : "");
        apiHost.setHint(CustomUrlBuilder.DEFAULT_API_URL);
        layout.addView(apiHost);

        TextView webLabel = new TextView(getActivity());
        webLabel.setText("Web host");
        layout.addView(webLabel);
        webHost = new EditText(getActivity());
        webHost.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        webHost.setText(customUrlBuilder.hasBaseWebUrlOverride() ? customUrlBuilder.getBaseWebUrl() : "");
        webHost.setHint(CustomUrlBuilder.DEFAULT_WEB_URL);
        layout.addView(webHost);

        TextView environmentLabel = new TextView(getActivity());
        environmentLabel.setText("Environment");
        layout.addView(environmentLabel);
        environment = new Spinner(getActivity());
        environment.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, ENVIRONMENT_KEYS));
        // The spinner positions are the array indexes, so indexOf turns the saved key into a
        // position. The order of ENVIRONMENT_KEYS is therefore the order of the entries.
        environment.setSelection(Arrays.asList(ENVIRONMENT_KEYS).indexOf(uacfSdkConfig.getSavedApiEnvironmentKey(getActivity())));
        layout.addView(environment);

        Button save = new Button(getActivity());
        save.setText(R.string.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so a field holding only spaces is saved as empty.
                customUrlBuilder.setApiUrl(apiHost.getText().toString().trim());
                customUrlBuilder.setWebUrl(webHost.getText().toString().trim());
                // getSelectedItem returns the String from ENVIRONMENT_KEYS at the chosen position,
                // hence the cast.
                uacfSdkConfig.setSavedApiEnvironmentKey(getActivity(), (String) environment.getSelectedItem());
                // Saving also closes the screen, through the same path as the back key.
                getHostActivity().onBackPressed();
            }
        });
        layout.addView(save);
        // Each of these buttons opens its fragment class in the host activity, with an empty
        // Bundle as arguments.
        layout.addView(screenButton("Deep links", DeeplinksTestFragment.class));
        layout.addView(screenButton("Analytics events", AnalyticsToolFragment.class));

        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(layout);
        return scroll;
    }

    /**
     * screen is final so that the anonymous listener can capture it; each button gets its own
     * listener bound to its class.
     */
    private Button screenButton(String text, final Class<? extends Fragment> screen) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().show(screen, new Bundle());
            }
        });
        return button;
    }
}

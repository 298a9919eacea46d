package com.velvadex.android.debug;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

/**
 * Hidden developer settings (opened by tapping the version nine times): the API and web hosts the
 * app talks to. Saving an empty field puts the default host back.
 */
public class DebugSettingsFragment extends BaseFragment {

    @Inject
    CustomUrlBuilder customUrlBuilder;

    private EditText apiHost;
    private EditText webHost;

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
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView apiLabel = new TextView(getActivity());
        apiLabel.setText("API host");
        layout.addView(apiLabel);
        apiHost = new EditText(getActivity());
        apiHost.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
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

        Button save = new Button(getActivity());
        save.setText(R.string.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customUrlBuilder.setApiUrl(apiHost.getText().toString().trim());
                customUrlBuilder.setWebUrl(webHost.getText().toString().trim());
                getHostActivity().onBackPressed();
            }
        });
        layout.addView(save);

        return layout;
    }
}

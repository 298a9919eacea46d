/*
 * Shows the welcome screen at the end of sign-up, with the app name set into its text and one
 * button that returns the user to the host activity's default home screen. The app bar is hidden
 * while the view is built, and no shoe connection bar is shown.
 */
package com.velvadex.android.activity.login;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;

import javax.inject.Inject;

/**
 * Last screen of the sign-up flow, shown once shoe pairing is done or skipped: welcomes the new
 * member and takes them to the home screen.
 */
public class NewCommunityWelcomeFragment extends BaseFragment {

    /**
     * Both fields are injected and must be set before onCreateViewSafe runs, since it reads the
     * app name and string resources from them.
     */
    @Inject AppConfig appConfig;
    @Inject Resources res;

    TextView welcomeText;
    Button getStartedButton;

    @Override
    public String getAnalyticsKey() {
        // A null key is returned, so this screen provides no analytics name of its own.
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hidden before the view is inflated, so the screen is laid out without the app bar.
        getHostActivity().setShowAppbar(false);

        View view = inflater.inflate(R.layout.fragment_new_community_welcome, container, false);

        // Below Lollipop this call is skipped, and the view keeps whatever background the layout
        // gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackgroundResource(R.drawable.splash_vector_bg);
        }

        welcomeText = (TextView) view.findViewById(R.id.welcome_text);
        // The app name fills the placeholder in the welcome string.
        welcomeText.setText(res.getString(R.string.new_community_welcome_text, appConfig.getAppName()));

        getStartedButton = (Button) view.findViewById(R.id.get_started_button);
        getStartedButton.setOnClickListener(new MyGetStartedClickListener());

        return view;
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    private class MyGetStartedClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Leaves the sign-up flow for whatever the host activity treats as its default home
            // screen.
            getHostActivity().showDefaultHome();
        }
    }
}

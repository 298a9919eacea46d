/*
 * Shows the intro screen for one remote connection type. newInstance stores the type in the
 * arguments Bundle, onCreateSafe reads it back, and onViewCreatedSafe fills the heading, body and
 * logo from it. On attach the fragment asks its parent fragment, which must implement
 * BinderProvider, for a Binder; the connect button forwards the type to that Binder. The action
 * bar title is set to the type's name when the view is created and again on each resume.
 */
package com.velvadex.android.activity.device;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ConnectIntroFragment extends BaseFragment {

    /**
     * Callbacks supplied by the parent; this fragment itself calls only onInit and
     * onConnectClicked.
     */
    public interface Binder {
        void showProgressBar(boolean visible);

        void onConnectClicked(RemoteConnectionType remoteConnectionType);

        void onInit();
    }

    public interface BinderProvider {
        Binder createBinder(ConnectIntroFragment fragment);
    }

    @Inject
    public ConnectIntroFragment() {

    }

    private Binder binder;
    private RemoteConnectionType remoteConnectionType;
    @ForActivity
    @Inject
    ImageCache imageCache;
    /**
     * Bundle key shared by newInstance, which writes it, and onCreateSafe, which reads it.
     */
    private final static String EXTRA_REMOTE_CONNECTION_TYPE = "remoteConnectionType";
    private Button connectButton;

    // The devices that should be hidden
    private List<String> hiddenTypes = Collections.singletonList("misfit");

    public static ConnectIntroFragment newInstance(RemoteConnectionType remoteConnectionType) {
        Bundle b = new Bundle();
        b.putParcelable(EXTRA_REMOTE_CONNECTION_TYPE, remoteConnectionType);
        ConnectIntroFragment connectIntroFragment = new ConnectIntroFragment();
        connectIntroFragment.setArguments(b);
        return connectIntroFragment;
    }

    @Override
    public void onAttachSafe(Activity activity) {
        super.onAttachSafe(activity);
        // The fragment must be nested in a parent fragment that implements BinderProvider;
        // otherwise the cast or the createBinder call fails.
        BinderProvider provider = (BinderProvider) getParentFragment();
        binder = provider.createBinder(this);
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        super.onCreateSafe(savedInstanceState);
        // A fragment made through the bare constructor has no arguments and stops here.
        if (getArguments() == null) {
            throw new IllegalStateException("arguments are null.  createArgs was most likely not used");
        }
        remoteConnectionType = getArguments().getParcelable(EXTRA_REMOTE_CONNECTION_TYPE);
        // binder is already set because onAttachSafe runs before onCreateSafe; onInit is called
        // only after the type is read.
        binder.onInit();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect_intro, container, false);
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        super.onViewCreatedSafe(view, savedInstanceState);
        ImageView imageView = (ImageView) view.findViewById(R.id.intro_imageview);
        TextView headingTextView = (TextView) view.findViewById(R.id.intro_title);
        TextView infoTextView = (TextView) view.findViewById(R.id.intro_body);

        headingTextView.setText(remoteConnectionType.getIntroHeadingStr());
        infoTextView.setText(remoteConnectionType.getIntroBodyStr());

        String logoUrl = remoteConnectionType.getLogoLink();

        // A scheme-relative link starting with "//" gains an "https:" prefix, while links already
        // starting with "http" (which covers "https") are used unchanged.
        if (!logoUrl.startsWith("http")) {
            logoUrl = "https:" + logoUrl;
        }
        imageCache.loadImage(imageView, logoUrl);

        connectButton = (Button) view.findViewById(R.id.intro_connect_button);
        connectButton.setOnClickListener(new ConnectionClickedListener());

        // Title and button state are applied once the view exists, so the button is hidden before
        // the user sees it.
        updateTitle();
        updateConnectButton();
    }

    @Override
    public void onResumeSafe() {
        super.onResumeSafe();
        updateTitle();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }


    private class ConnectionClickedListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Forwards the type read in onCreateSafe, not one taken from the view.
            binder.onConnectClicked(remoteConnectionType);
        }
    }

    /**
     * Based on the hidden type list,
     * sets the visibility of the connectButton
     */
    private void updateConnectButton() {
        // The button is only ever hidden here, never shown again; each new view starts from the
        // visibility its layout sets.
        if (remoteConnectionType != null) {
            String deviceType = remoteConnectionType.getType();
            if (hiddenTypes.contains(deviceType)) {
                connectButton.setVisibility(View.GONE);
            }
        }
    }

    private void updateTitle() {
        // Returns without change when there is no host activity, no support action bar or no type
        // yet, so calls made early in the lifecycle are harmless.
        if (getHostActivity() == null ||
                getHostActivity().getSupportActionBar() == null ||
                remoteConnectionType == null) {
            return;
        }
        getHostActivity().setContentTitle(remoteConnectionType.getName());
    }



}

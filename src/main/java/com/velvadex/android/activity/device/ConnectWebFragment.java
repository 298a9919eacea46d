/*
 * Runs the web OAuth connection flow for one remote connection type inside a WebView. onCreateSafe
 * builds the start URL from the type's OAuth link plus encoded success and failure redirect URLs
 * and clears cookies. onViewCreatedSafe configures the WebView, and onStartSafe loads the URL
 * through Oauth2WebViewHelper. MyWebViewClient watches each page start: the first arrival at the
 * success or failure callback URL becomes one Binder call, and each navigation inside the page is
 * loaded again through the helper. The Binder comes from the parent fragment, which must implement
 * BinderProvider.
 */
package com.velvadex.android.activity.device;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvadex.android.R;
import com.velvadex.android.auth.Oauth2WebViewHelper;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

public class ConnectWebFragment extends BaseFragment {

    /**
     * Every method here is used: showProgressBar around page loads and on stop, onInit at create,
     * and the other two when a callback URL is reached.
     */
    public interface Binder {
        void showProgressBar(boolean visible);

        void onConnectionComplete();

        void onInit();

        void onPrioritySelectionRequired();
    }

    public interface BinderProvider {
        Binder createBinder(ConnectWebFragment fragment);
    }

    private Binder binder;
    private WebView webView;
    @Inject
    Oauth2WebViewHelper oauth2WebViewHelper;
    /**
     * Static, so one value serves every instance of the class; setWebViewUrl writes it and
     * onStartSafe reads it.
     */
    private static String mUrl;
    private final static String EXTRA_REMOTE_CONNECTION_TYPE = "remoteConnectionType";
    private final static String BASE_URL = "https://www.velvadex.com";
    /**
     * The callback URLs are matched by prefix in onPageStarted, so a query after them, such as
     * priority_changed=true, still matches.
     */
    private final static String SUCCESS_CALLBACK = "https://mmf-remote-connection/success";
    private final static String FAILURE_CALLBACK = "https://mmf-remote-connection/failure";
    /**
     * Looked for anywhere in the success URL, ignoring case.
     */
    private static final String PRIORITY_CHANGED_KEY = "priority_changed=true";

    @Inject
    public ConnectWebFragment() {

    }

    public static ConnectWebFragment newInstance(RemoteConnectionType remoteConnectionType) {
        Bundle b = new Bundle();
        b.putParcelable(EXTRA_REMOTE_CONNECTION_TYPE, remoteConnectionType);
        ConnectWebFragment connectWebFragment = new ConnectWebFragment();
        connectWebFragment.setArguments(b);
        return connectWebFragment;
    }

    @Override
    public void onAttachSafe(Activity activity) {
        super.onAttachSafe(activity);
        // The parent fragment must implement BinderProvider; otherwise the cast or the
        // createBinder call fails.
        BinderProvider provider = (BinderProvider) getParentFragment();
        binder = provider.createBinder(this);
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        super.onCreateSafe(savedInstanceState);
        // onInit runs before the arguments are checked, so the Binder is told even when creation
        // then throws.
        binder.onInit();
        if (getArguments() == null) {
            throw new IllegalStateException("getArguments is null.");
        }
        RemoteConnectionType remoteConnectionType = getArguments().getParcelable(EXTRA_REMOTE_CONNECTION_TYPE);
        // The type is used only to build the URL and is not kept afterwards.
        setWebViewUrl(remoteConnectionType.getOAuthLink());
        // CookieSyncManager is set up before CookieManager is used; removeAllCookie then clears
        // every cookie in the app's WebView store, so no earlier session carries into this login.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect_web, container, false);
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        super.onViewCreatedSafe(view, savedInstanceState);

        webView = (WebView) view.findViewById(R.id.connect_webview);
        webView.setWebViewClient(new MyWebViewClient());
        // Cache and history are cleared, so each view starts without earlier pages.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    public void onStartSafe() {
        // Runs on every start, so the flow reloads from its first page whenever the fragment
        // becomes visible again; webView was set in onViewCreatedSafe, which comes earlier.
        oauth2WebViewHelper.loadUrlWithAuth(webView, mUrl);
    }

    @Override
    public void onStopSafe() {
        // A load cut short by leaving would never reach onPageFinished, so the bar is hidden here
        // as well.
        binder.showProgressBar(false);
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    private void setWebViewUrl(String oauthLink) {
        try {
            // The redirect parameters are joined with "&", so oauthLink is expected to already
            // carry its own "?" query; encoding turns each ":" in the callbacks into %3A and each
            // "/" into %2F, so they travel as plain parameter values.
            StringBuilder url = new StringBuilder();
            String encodedSuccessURL = URLEncoder.encode(SUCCESS_CALLBACK, "UTF-8");
            String encodedFailureURL = URLEncoder.encode(FAILURE_CALLBACK, "UTF-8");
            url.append(BASE_URL).append(oauthLink).append("&redirect_url=").append(encodedSuccessURL)
                    .append("&fail_redirect_url=").append(encodedFailureURL);
            mUrl = url.toString();
        } catch (UnsupportedEncodingException e) {
            MmfLogger.error("Encoding is not supported", e);
            throw new UnsupportedOperationException(e);
        }
    }

    protected class MyWebViewClient extends WebViewClient {

        /**
         * Per client instance; a new client is made each time the view is created, which resets
         * this flag.
         */
        private boolean callbackHandled = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            binder.showProgressBar(true);

            // Only the first callback hit calls the Binder; later hits of either callback URL are
            // just logged.
            if (!callbackHandled && url.startsWith(SUCCESS_CALLBACK)) {
                MmfLogger.info("ConnectWebFragment callback success url:" + url);

                // Both sides are lowercased, so a success URL ending "?Priority_Changed=TRUE" also
                // leads to priority selection; any other success completes the connection.
                if (url.toLowerCase().contains(PRIORITY_CHANGED_KEY.toLowerCase())) {
                    showPrioritySelectionScreen();
                } else {
                    showConnectionsFragment();
                }
                callbackHandled =  true;
            } else if (!callbackHandled && url.startsWith(FAILURE_CALLBACK)) {
                MmfLogger.warn("ConnectWebFragment callback failed url:" + url);
                showConnectionsFragment();
                callbackHandled = true;
            } else {
                MmfLogger.info("ConnectWebFragment url:" + url);
            }
            // The progress bar is shown for every page start, callback pages included, until
            // onPageFinished or onStopSafe hides it.
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            binder.showProgressBar(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each navigation is reissued through the helper, and returning true stops the WebView
            // from also loading the URL itself.
            oauth2WebViewHelper.loadUrlWithAuth(view, url);
            return true;
        }
    }

    private void showConnectionsFragment() {
        binder.onConnectionComplete();
    }

    private void showPrioritySelectionScreen() {
        binder.onPrioritySelectionRequired();
    }
}

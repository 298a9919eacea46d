/*
 * Shows the account deletion web page in a WebView, loading every URL through the OAuth helper.
 * Page links with the "command:" scheme are handled here: they log the user out through a
 * background task, or they leave the screen. Page callbacks drive an inline progress indicator.
 * They also drive a watchdog that posts a delayed Handler message every 30 seconds and gives up
 * once progress stops moving. A separate progress dialog stays up while any bit of
 * loadingWindowKey is set. onCreateViewSafe must run first, because it creates the handler, web
 * view and overlay that the clients use.
 */
package com.velvadex.android.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.auth.Oauth2WebViewHelper;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.user.UserSettingsHelper;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class DeleteAccountWebViewFragment extends BaseFragment {
    private static final String TAG = "DeleteAccountWebViewFragment";

    /**
     * The start page, loaded once the view is created.
     */
    private static final String ACCOUNT_DELETE_URL = "https://www.account-site.example/mobile/account/delete";

    @ForApplication
    @Inject
    Context context;

    @Inject
    Oauth2WebViewHelper oauth2WebViewHelper;

    @Override
    public String getAnalyticsKey() {
        return getString(R.string.delete_account);
    }

    /**
     * Created by showLoadingDialog. It is dismissed and cleared only when loadingWindowKey drops
     * to zero.
     */
    protected ProgressDialog progressDialog = null;

    protected WebView webView = null;

    protected RelativeLayout loadingModal = null;

    @Inject
    UserSettingsHelper userSettingsHelper;

    /**
     * A bitmask of loading reasons. Example: show(1), then show(2), gives 3; hide(1) leaves 2, so
     * the dialog stays.
     */
    protected int loadingWindowKey = 0;

    /**
     * Set true in onPageStarted and false on finish or error. The dialog's back-key listener
     * checks it.
     */
    protected boolean webViewLoading = false;

    /**
     * Holds at most one logout task at a time. A new logout command cancels the old one, and so
     * does destroying the fragment.
     */
    private LogoutTask logoutTask;

    public static Bundle createArgs() {
        return new Bundle();
    }

    /**
     * Created with the fragment so MyMsgHandler can reach webViewClient.handleTimeout through the
     * fragment.
     */
    private MyWebViewClient webViewClient = new MyWebViewClient();
    private MyWebChromeClient webChromeClient = new MyWebChromeClient();

    /**
     * Created in onCreateViewSafe before the first load, so onPageStarted can post the watchdog
     * message.
     */
    private Handler msgHandler;
    final private static int MSG_NETWORK_TIMEOUT = 0;
    /**
     * Shared by showLoadingInline and hideLoadingInline so each beginProgress is matched by an
     * endProgress.
     */
    private static final String INLINE_KEY = "inline";

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewConfiguration(WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webviewwindow, container, false);
        Bundle arguments = getArguments();

        setHasOptionsMenu(true);

        HostActivity hostActivity = getHostActivity();
        hostActivity.setContentTitle(getString(R.string.delete_account));

        // Must exist before loadUrl, since the first onPageStarted posts the timeout to it.
        msgHandler = new MyMsgHandler(this);

        webView = (WebView) view.findViewById(R.id.wvWebView);
        setWebViewConfiguration(webView, webViewClient, webChromeClient);

        loadingModal = (RelativeLayout) view.findViewById(R.id.loadingModal);

        loadUrl(ACCOUNT_DELETE_URL);

        return view;
    }

    @Override
    public void onResumeSafe() {
        // OR-ing in 0 leaves the mask as it is. This just shows the dialog again if any reason was
        // still recorded while the fragment was hidden.
        if (loadingWindowKey != 0)
            showLoadingDialog(0);
    }

    @Override
    public void onDestroySafe() {
        // If the logout task isn't null, clean it up
        if (logoutTask != null) {
            logoutTask.cancel();
            logoutTask = null;
        }

        if (webView != null) {
            // Clearing both clients stops page callbacks from reaching this fragment once it is
            // destroyed.
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
        }

        // 5 is binary 101, so this clears bits 1 and 4 only; the dialog closes only if no other
        // bit is left.
        hideLoadingDialog(5);
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as consumed.
        return performBackAction();
    }

    private class MyOnKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean handled = false;
            // Every back key-down is consumed, so back never cancels the dialog on its own. During
            // a load it stops the page, and with no history it leaves the screen.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (webViewLoading) {
                    webView.stopLoading();
                    if (!webView.canGoBack()) {
                        performBackAction();
                    }
                }
                handled = true;
            }
            return handled;
        }
    }

    private void loadUrl(String url) {
        // Expects a non-empty url. "#top" becomes javascript:window.location.hash='#top', which
        // changes the hash without a fresh load.
        if (url.charAt(0) == '#') {
            // an anchor is applied to the existing page as a hash change
            url = "javascript:window.location.hash='" + url + "'";
        }

        MmfLogger.info("webView.loadUrl(" + url + ")");
        oauth2WebViewHelper.loadUrlWithAuth(webView, url);
    }

    private void showError(int errorCode) {
        // While detached there is no context for a toast, so the error is only logged.
        if (getActivity() == null) {
            MmfLogger.info("Activity is currently detached from fragment.  Cannot show user error (Error " + errorCode + ").");
        } else {
            // Replaces the failed page with an empty document before the toast.
            webView.loadDataWithBaseURL("https://www.account-site.example", "<html></html>", "text/html", "utf-8", null);
            if (isVisible()) Toast.makeText(getContext(), R.string.webViewGenericError, Toast.LENGTH_LONG).show();
        }
    }

    private boolean performBackAction() {
        // Steps back through WebView history first, and finishes only at the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        return true;
    }

    private void showLoadingInline() {
        // The modal overlay appears only when the action bar is hidden. The progress controller is
        // started in both cases.
        if (!getHostActivity().getSupportActionBar().isShowing()) {
            loadingModal.setVisibility(View.VISIBLE);
        }
        progressController.beginProgress(INLINE_KEY);
    }

    private void hideLoadingInline() {
        // Always hides the overlay, whether or not showLoadingInline displayed it.
        loadingModal.setVisibility(View.GONE);
        progressController.endProgress(INLINE_KEY);
    }

    private void hideLoadingDialog(int key) {
        loadingWindowKey &= (~key);
        // Dismisses only once every reason bit is cleared and a dialog is actually showing.
        if (loadingWindowKey == 0 && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void showLoadingDialog(int key) {
        // Bits are recorded even while hidden, so onResumeSafe can show the dialog later.
        loadingWindowKey |= key;

        if (isVisible() && loadingWindowKey != 0) {
            // Reuses a dialog that is already showing instead of opening a second one.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(getActivity(), getString(R.string.loading), "", true);
                progressDialog.setOnKeyListener(new MyOnKeyListener());
            }
        }
    }

    /**
     * Holds the fragment through a weak reference, so a pending delayed message doesn't keep it
     * alive. The message is dropped once the fragment is collected.
     */
    private static class MyMsgHandler extends Handler {
        private WeakReference<DeleteAccountWebViewFragment> parent;

        public MyMsgHandler(DeleteAccountWebViewFragment webViewFragment) {
            parent = new WeakReference<>(webViewFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DeleteAccountWebViewFragment webViewFragment = parent.get();
            if (webViewFragment == null)
                return;

            switch (msg.what) {
                case MSG_NETWORK_TIMEOUT:
                    webViewFragment.webViewClient.handleTimeout();
                    break;
                default:
                    MmfLogger.warn("WebViewWindow unknown handler msg.");
                    break;
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Watchdog state: the page being timed, and its progress at the last check.
         */
        private WebView myWebView = null;
        private int myReadAmount = 0;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MmfLogger.debug("DeleteAccountWebViewFragmentwebViewClient.shouldOverrideUrlLoading(" + url + ")");

            try {
                if (url.startsWith("command:")) {
                    Uri uri = Uri.parse(url);

                    handleCommandRequest(getActivity(), uri);
                    view.reload();
                    return true;
                }

            } catch (Exception e) {
                MmfLogger.error("An exception in WebViewWindow that should not happen", e);
                Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                return false;
            }

            // Default behavior
            oauth2WebViewHelper.loadUrlWithAuth(view, url);
            // Any other link is loaded through the auth helper instead of by the WebView directly.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoadingInline();
            webViewLoading = true;
            myWebView = view;
            myReadAmount = 0;
            // Starts the stall watchdog; the first check comes 30 seconds later.
            msgHandler.sendEmptyMessageDelayed(MSG_NETWORK_TIMEOUT, 30000);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Cancels the pending watchdog check so it cannot report a stall after success.
            msgHandler.removeMessages(MSG_NETWORK_TIMEOUT);
            webViewLoading = false;
            myReadAmount = 0;
            myWebView = null;
            hideLoadingInline();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            msgHandler.removeMessages(MSG_NETWORK_TIMEOUT);
            webViewLoading = false;
            myReadAmount = 0;
            myWebView = null;
            hideLoadingInline();
            showError(errorCode);
        }

        private void handleCommandRequest(FragmentActivity activity, Uri uri) {
            // Only the hosts "logout" and "exit" do anything; any other host is ignored apart from
            // the reload.
            if (uri.getHost().equals("logout")) {
                // If the logout task isn't null, clean it up
                if (logoutTask != null) {
                    logoutTask.cancel();
                    logoutTask = null;
                }

                // Create new logout task and execute it to start logout
                logoutTask = new LogoutTask();
                logoutTask.execute();

            } else if (uri.getHost().equals("exit"))
                performBackAction();
        }

        /**
         * Example: a first check sees progress 40 against 0, stores 40 and checks again in 30 s.
         * If progress is still 40, it stops with a timeout error; at 100 it just resets.
         */
        private void handleTimeout() {
            if (myWebView != null) {
                int progress = myWebView.getProgress();
                if (progress == 100) {
                    myReadAmount = 0;
                    myWebView = null;
                } else if (progress == myReadAmount) {
                    myWebView.stopLoading();
                    hideLoadingInline();
                    showError(WebViewClient.ERROR_TIMEOUT);
                    myReadAmount = 0;
                    myWebView = null;
                } else {
                    myReadAmount = progress;
                    msgHandler.sendEmptyMessageDelayed(MSG_NETWORK_TIMEOUT, 30000);
                }
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The toolbar spinner stays on while progress is below 100.
            getHostActivity().showToolbarLoadingSpinner(newProgress < 100);
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the space requested: 5 MB needed gives a 10 MB quota.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    private class LogoutTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            // The logout runs through ExecutorTask and has no result.
            userSettingsHelper.onLogout();
            return null;
        }
    }
}

/*
 * Signs into a Google account inside a WebView without user input and passes the resulting OAuth
 * access token to a callback. doAutomaticLogin clears stored session data and loads the
 * authorization page. It then drives a Handler on the calling thread through timed steps: fill in
 * the email and password and press next, press sign in, then give up. GoogleWebViewClient watches
 * navigations for the redirect to the callback host, takes the token from the URL fragment and
 * cancels the pending timeout. The callback gets the token or null, and runs on the handler's
 * thread in both cases.
 */
package com.fennora.identity.internal.util;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennora.core.util.Function1;
import com.fennora.core.util.FunctionUtils;
import com.fennora.core.util.MapUtil;

import java.util.Map;

public final class GoogleAuthUtil {

    private static final String APP_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Asking for id_token and token together makes Google put the tokens in the fragment of the
     * redirect URL; shouldOverrideUrlLoading recognises that redirect by its host.
     */
    private static final String INITIAL_URL = "https://accounts.google.com/o/oauth2/auth?client_id=" + APP_ID + "&response_type=id_token+token&scope=openid+email+profile&redirect_uri=https%3A%2F%2Fauth-sample.elasticbeanstalk.example%2Foauth2callback&state=protected";

    private static final int MSG_FILL_FIELDS = 1;
    private static final int MSG_CLICK_SIGN_IN = 2;
    private static final int MSG_LOGIN_INCOMPLETE = 3;

    /**
     * The calling thread needs a Looper, because the Handler binds to Looper.myLooper(). Pass
     * quitLooper as true when that thread runs Looper.loop() only for this login, so that a
     * successful login lets loop() return.
     */
    public static void doAutomaticLogin(
            final WebView webView,
            final String username,
            final String password,
            boolean quitLooper,
            Function1<String> callback) {

        // Create a web page interaction handler
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Timing from the first post: the fields are filled at about 2 s and sign in is
                // clicked at about 4 s. The null callback fires at about 8 s unless a successful
                // redirect has removed that message first.
                switch (msg.what) {
                    // Fill in the username and password fields and click next
                    case MSG_FILL_FIELDS:
                        fillInGoogleLoginFields(webView, username, password);
                        clickButton(webView, "next");

                        // Click the sign in button
                        sendMessageDelayed(obtainMessage(MSG_CLICK_SIGN_IN), 2000);
                        break;

                    // Click the sign in button
                    case MSG_CLICK_SIGN_IN:
                        clickButton(webView, "signIn");

                        // Timeout waiting for response
                        sendMessageDelayed(obtainMessage(MSG_LOGIN_INCOMPLETE), 4000);
                        break;

                    // Timed out
                    case MSG_LOGIN_INCOMPLETE:
                        FunctionUtils.invokeIfValid(callback, null);
                        break;
                }

                super.handleMessage(msg);
            }
        };

        // Clear the current session
        clearCookies(webView);

        // Hook
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript has to be enabled before the page loads, because every later step injects a
        // javascript: URL into the page.
        webView.setWebViewClient(new GoogleWebViewClient(callback, handler, quitLooper));
        webView.setWebChromeClient(new WebChromeClient());

        // Read the page
        webView.loadUrl(INITIAL_URL);

        // Tell the handler to start interacting
        handler.sendMessageDelayed(handler.obtainMessage(MSG_FILL_FIELDS), 2000);
    }

    private static void fillInGoogleLoginFields(WebView webView, String username, String password) {
        // Finds the inputs inside gaia_loginform by type rather than by id. The username goes into
        // the email input and the password into the password input; nothing changes if the form is
        // missing.
        webView.loadUrl("javascript:" +
                "(function() {"+
                "  var loginForm = document.getElementById('gaia_loginform');"+
                "  if (loginForm) {" +
                "    var loginInputs = loginForm.getElementsByTagName('input');" +
                "    for (var i = 0, input; input = loginInputs[i]; i++) {" +
                "      if (input.type == 'email') {" +
                "        input.value = '" + escapeJsString(username) + "';" +
                "      }" +
                "      else if(input.type == 'password') {" +
                "        input.value = '" + escapeJsString(password) + "';" +
                "      }" +
                "    }" +
                "  }" +
                "})()");
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the escapes added afterwards are not doubled
        // again; for example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static void clickButton(WebView webView, String buttonName) {
        // Dispatches a synthetic click event that bubbles and can be cancelled, on the element
        // whose id is buttonName.
        webView.loadUrl("javascript:(function(){" +
                "l=document.getElementById('" + buttonName + "');" +
                "e=document.createEvent('HTMLEvents');" +
                "e.initEvent('click',true,true);" +
                "l.dispatchEvent(e);" +
                "})()");
    }

    /**
     * Removes the cache, history, form data and all cookies, so Google shows a fresh login form
     * instead of reusing an existing session.
     */
    private static void clearCookies(WebView webView) {
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();

        CookieManager manager = CookieManager.getInstance();
        // API 22 and later use removeAllCookies and flush; older versions wrap the removal calls
        // in CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            manager.removeAllCookies(null);
            manager.flush();

        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(webView.getContext());
            cookieSyncMngr.startSync();
            manager.removeAllCookie();
            manager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }


    private static final class GoogleWebViewClient extends WebViewClient {
        private final Function1<String> callback;
        private final Handler handler;
        private boolean quitLooper;

        public GoogleWebViewClient(Function1<String> callback, Handler handler, boolean quitLooper) {
            this.callback = callback;
            this.handler = handler;
            this.quitLooper = quitLooper;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final Uri uri = Uri.parse(url);
            boolean retval;
            // Returning true consumes the matched redirect so the WebView never loads it; any
            // other URL gets default handling.
            if (uri.getHost().contains("elasticbeanstalk")) {

                // This is a successful login, retrieve the token from the URL fragment
                Map<String, String> columns = MapUtil.createMap(uri.getFragment(), "=", "&");
                // The fragment is split into key/value pairs on = and &; if there is no
                // access_token entry, the callback receives null.
                final String accessToken = columns.get("access_token");

                // Send a callback back on the handler's thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the pending timeout keeps the null callback from firing after a
                        // token has already been delivered.
                        handler.removeMessages(MSG_LOGIN_INCOMPLETE);
                        FunctionUtils.invokeIfValid(callback, accessToken);
                        if (quitLooper) {
                            Looper.myLooper().quit();
                        }
                    }
                });

                retval = true;
            } else {
                retval = super.shouldOverrideUrlLoading(view, url);
            }
            return retval;
        }
    }
}

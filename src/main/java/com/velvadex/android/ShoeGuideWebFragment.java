/*
 * Shows a web guide page in a WebView and records a "dismissed" analytics event when the user
 * leaves through the Up button or the back key. The URL comes from the fragment's arguments when a
 * bundle is present, and otherwise stays at the base URL. Callers usually build that URL with
 * getLocalizedUrl and pass it through createArgs. onCreateSafe must run before onCreateViewSafe,
 * because the view setup loads whatever URL is set by then. The injected application context
 * supplies the cache directory.
 */
package com.velvadex.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.LocaleUtils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForApplication;

import java.util.Locale;

import javax.inject.Inject;

public class ShoeGuideWebFragment extends BaseFragment {

    /**
     * getLocalizedUrl joins these pieces as base + site language + end page + an optional anchor
     * tag.
     */
    public static final String SHOE_GUIDE_BASE_URL = "https://static-assets.example/connected-workout-guide/";
    public static final String SHOE_GUIDE_END_URL = "/wkoGuide.html";
    public static final String SHOE_GUIDE_CADENCE_URL_TAG = "#cadence";
    public static final String SHOE_GUIDE_STRIDE_LENGTH_URL_TAG = "#stride";
    /**
     * The bundle key written by createArgs and read back in onCreateSafe.
     */
    public static final String SHOE_GUIDE_URL_TAG = "ShoeGuideUrlTag";

    /**
     * Filled by the inject adapter before the view is built; setUpCacheableWebView reads its cache
     * directory.
     */
    @ForApplication
    @Inject
    Context context;

    /**
     * The default when no arguments bundle exists; onCreateSafe replaces it with the argument
     * value.
     */
    private String shoeGuideUrlToLoad = SHOE_GUIDE_BASE_URL;

    @Override
    public String getAnalyticsKey() {
        return "workout_guide";
    }

    /**
     * Assigned in onCreateViewSafe; setUpCacheableWebView needs it to be non-null.
     */
    private WebView webview;

    /**
     * Pairs with onCreateSafe, which reads the same key; the string is stored as given, with no
     * check.
     */
    public static Bundle createArgs(String urlToLoad) {
        Bundle args = new Bundle();
        args.putString(SHOE_GUIDE_URL_TAG, urlToLoad);
        return args;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The base URL is overwritten only when the fragment was given an arguments bundle.
        if (arguments != null) {
            this.shoeGuideUrlToLoad = arguments.getString(SHOE_GUIDE_URL_TAG);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View retView = inflater.inflate(R.layout.web_view_fragment, container, false);
        webview = (WebView) retView.findViewById(R.id.web_view_main);
        HostActivity hostActivity = getHostActivity();
        // Toolbar logo and Up arrow are set only when a host activity is available; loading goes
        // ahead either way.
        if (hostActivity != null) {
            hostActivity.setContentLogo(R.drawable.ua_logo_black_record_equipped);
            hostActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            hostActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Runs after webview is assigned so every setting is in place before the load starts.
        setUpCacheableWebView();
        return retView;
    }

    public void setUpCacheableWebView() {
        this.webview.getSettings().setJavaScriptEnabled(true);
        this.webview.getSettings().setAppCacheEnabled(true);
        // With LOAD_CACHE_ELSE_NETWORK a cached copy is used even if expired; the network is used
        // only when nothing is cached.
        this.webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        this.webview.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this view instead of passing it to
        // another app.
        this.webview.setWebViewClient(new WebViewClient());
        this.webview.getSettings().setAppCachePath(context.getCacheDir().getPath());
        this.webview.getSettings().setDefaultTextEncodingName("utf-8");
        // The load comes last, so it uses the cache and encoding settings made above.
        this.webview.loadUrl(this.shoeGuideUrlToLoad);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        // Only the Up button is tracked; every item, tracked or not, still goes on to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                analytics.trackGenericEvent("dismissed", AnalyticsManager.mapOf("screen_name", "workout_guide"));
                break;
        }
        return super.onOptionsItemSelectedSafe(item);
    }

    @Override
    public boolean onBackPressed() {
        // This is the same event as the Up button sends, so both exit paths report the same.
        analytics.trackGenericEvent("dismissed", AnalyticsManager.mapOf("screen_name", "workout_guide"));
        return super.onBackPressed();
    }

    /**
     * Example: if LocaleUtils gives language L and the anchor is STRIDE, the result is base + L +
     * "/wkoGuide.html#stride". DEFAULT adds no tag.
     */
    public static String getLocalizedUrl(Locale locale, ContentAnchorType contentAnchor) {
        String urlPath = SHOE_GUIDE_BASE_URL;
        urlPath += LocaleUtils.getWebSiteLanguageFromDeviceLocale(locale) + SHOE_GUIDE_END_URL;
        // equals is called on the constant, so a null anchor adds no tag, as DEFAULT does.
        if (ContentAnchorType.CADENCE.equals(contentAnchor)) {
            urlPath += SHOE_GUIDE_CADENCE_URL_TAG;
        } else if (ContentAnchorType.STRIDE.equals(contentAnchor)) {
            urlPath += SHOE_GUIDE_STRIDE_LENGTH_URL_TAG;
        }
        return urlPath;
    }

    /**
     * Picks which section tag, if any, getLocalizedUrl appends.
     */
    public enum ContentAnchorType {
        CADENCE,
        STRIDE,
        DEFAULT
    }
}

/*
 * Shows a web page in a screen built in code: a toolbar on top, used as the action bar, and a
 * WebView below that loads the "url" extra. Both the up arrow and back step through the page
 * history before leaving the screen. The frame for a custom center view is created in onCreate, so
 * setActionBarCenterView works only after onCreate.
 */
package com.ua.ralteto.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Shows the web page of the "url" extra, titled with the "title" extra. Subclasses may put their
 * own view in the middle of the action bar with {@link #setActionBarCenterView(View)}.
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    /**
     * Read from the "title" extra in onCreate; null when that extra is absent.
     */
    protected String webViewTitle;
    protected FrameLayout actionBarCenterFrame;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webViewTitle = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);

        webView = new WebView(this);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        // The app's theme has no action bar: the page gets its own bar above it.
        Toolbar toolbar = new Toolbar(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(toolbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(root);
        setSupportActionBar(toolbar);

        actionBarCenterFrame = new FrameLayout(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // A missing title extra leaves the default title in place.
            if (webViewTitle != null) {
                actionBar.setTitle(webViewTitle);
            }
        }
        // With no url extra, the page stays empty.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Replaces the action bar title with the view.
     */
    protected void setActionBarCenterView(View view) {
        // Clearing first keeps at most one center view; passing null brings back the plain title.
        actionBarCenterFrame.removeAllViews();
        if (view != null) {
            actionBarCenterFrame.addView(view);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(view == null);
            actionBar.setDisplayShowCustomEnabled(view != null);
            // The frame, not the view itself, is set as the custom view, so later calls only swap
            // its child.
            actionBar.setCustomView(actionBarCenterFrame);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

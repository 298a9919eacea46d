package com.ua.qualevel.ui.settings;

/**
 * The shoe settings' web page screen: the shared web view screen of the device libraries.
 */
public class WebViewActivity extends com.ua.ralteto.ui.WebViewActivity {
}

package com.ua.qualevel.ui.settings;

public class WebViewActivity {
}

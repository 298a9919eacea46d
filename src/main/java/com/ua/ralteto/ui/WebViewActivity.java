package com.ua.ralteto.ui;

public class WebViewActivity {
}

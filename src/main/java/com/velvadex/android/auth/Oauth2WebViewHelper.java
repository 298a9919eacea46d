/*
 * Loads pages into a WebView and adds an OAuth bearer header only when the URL uses https and its
 * host is on a fixed list. loadUrlWithAuth builds the header map through getAuthHeaders. That
 * method reads the current access token from the injected AuthenticationManager on every call, so
 * the field must be injected before the first load. Two payment URLs also get a fixed Referer.
 */
package com.velvadex.android.auth;

import android.webkit.WebView;

import com.velvadex.android.common.MmfLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class Oauth2WebViewHelper {

    /**
     * Hosts are compared exactly against URL.getHost, so an unlisted subdomain such as
     * api.fitapp.example gets no headers.
     */
    private static final List<String> ALLOW_HOSTS = Arrays.asList(
            "fitapp.example",
            "www.fitapp.example",
            "record.sportbrand.example",
            "test.fitapp.example",
            "staging.fitapp.example",
            "fitapp-cn.example",
            "www.fitapp-cn.example",
            "record.sportbrand-cn.example",
            "test.fitapp-cn.example",
            "staging.fitapp-cn.example",
            "fitapp.api.sportbrand-cn.example",
            "wappaygw.alipay.com",
            "wx.tenpay.com"); //domains for WeChat pay

    /**
     * Compared with URL.getProtocol, so an http URL to a listed host gets no headers.
     */
    private static final String ALLOW_PROTOCOL = "https";

    @Inject
    AuthenticationManager authManager;

    /**
     * Loads a WebView url with authentication headers if applicable.
     *
     * @param webview webview
     * @param url url
     */
    public void loadUrlWithAuth(WebView webview, String url) {
        webview.loadUrl(url, getAuthHeaders(url));
    }

    private Map<String, String> getAuthHeaders(String urlString) {
        Map<String, String> headers;
        URL url = null;
        try {
            // A malformed URL is only logged. url stays null, the else branch returns an empty
            // map, and the page still loads without auth.
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            MmfLogger.error("WebView url error", e);
        }
        if (url != null && url.getProtocol().equals(ALLOW_PROTOCOL) && ALLOW_HOSTS.contains(url.getHost())) {
            headers = new HashMap<>();
            String accessToken = authManager.getOAuth2Credentials().getAccessToken();
            headers.put("Authorization", "Bearer " + accessToken);
            if(filterWXUrl(url)){
                // WeChat pay pages get a fixed order confirmation referer
                headers.put("Referer", "https://www.sportbrand-cn.example/shoporder/confirmOrder?ibn=true");
            }
        } else {
            MmfLogger.warn("Oauth2WebViewHelper Url is not allowed. Auth header suppressed. url="+urlString);
            // Returns an empty map rather than null, because the map is passed straight to
            // WebView.loadUrl.
            headers = new HashMap<>();
        }
        return headers;
    }

    private boolean filterWXUrl(URL url){
        // Matches by substring over the full URL text, so any path or query after these prefixes
        // still matches.
        return (url.toString().contains("https://www.sportbrand-cn.example/pay/wechatPay.htm")
                || url.toString().contains("https://wx.tenpay.com"));

    }
}

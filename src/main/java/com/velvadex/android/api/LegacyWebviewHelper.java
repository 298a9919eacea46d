package com.velvadex.android.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LegacyWebviewHelper {
    public static final String ENCODING = "UTF-8";
    public static final String SITE_ID_KEY = "host_canon";
    @Inject
    CustomUrlBuilder customUrlBuilder;
    @Inject
    AppConfig appConfig;


    /**
     * Construct a properly formatted URL below the web base URL's /mobile/ path.
     *
     * @param basicUrl           Path appended after /mobile/. If empty, then it will send the user to the main mobile page.
     * @param queryParams        The query parameters formatted like query1=value1&query2=value2. Set as null for no query parameters.
     * @param idForHash          The area of the page to send the user to (Like #FriendsList)
     * @param includeSiteId      Set to true to include the site id.
     * @param includeConsumerKey Set to true to include the consumer key.
     */
    public String getBasicUrl(String basicUrl, String queryParams, String idForHash, boolean includeSiteId, boolean includeConsumerKey) {
        StringBuilder sb = new StringBuilder();
        String baseUrl = customUrlBuilder.getBaseWebUrl();
        sb.append(baseUrl + "/mobile/");

        // Add the base
        if (!TextUtils.isEmpty(basicUrl)) {
            sb.append(basicUrl);
        }

        // The site id, when included, always comes first and opens the query string with "?".
        if (includeSiteId) {
            sb.append("?");
            sb.append(SITE_ID_KEY + "=" + appConfig.getHostCanon());
        }

        // Add the consumer key, if specified.
        if (includeConsumerKey) {
            if (includeSiteId) {
                sb.append("&");
            } else {

                sb.append("?");
            }
            sb.append("api_key=" + appConfig.getConsumerKey());
        }

        // Add the query parameters, if specified.
        if (queryParams != null && queryParams.length() > 0) {
            // The separator depends on whether an earlier parameter opened the query; site id
            // false, consumer key true, query "a=1" gives "?api_key=K&a=1".
            if (includeSiteId || includeConsumerKey) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append(queryParams);
        }

        // Add the hash, if specified.
        if (idForHash != null) {
            sb.append("#");
            sb.append(idForHash);
        }

        return sb.toString();
    }

    public static boolean handleMailtoSchemeRequest(Activity activity, Uri url) { // checks for mailto: scheme
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(url);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Always returns true, even when no app handles the URI and only a log entry is written.
     */
    public static boolean handleWXPaySchemeRequest(Activity activity, Uri url) { // checks for weichat: scheme
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            activity.startActivity(intent);
        } catch (Exception e) {
            MmfLogger.error("can not find weichat client", e);
        }
        return true;
    }

    public static boolean handleAlipaySchemeRequest(Activity activity, Uri url) { // checks for Alipay: scheme
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            activity.startActivity(intent);
        } catch (Exception e) {
            MmfLogger.error("can not find alipay client", e);
        }
        return true;
    }

    /**
     * Unlike the payment handlers, a missing handler here throws ActivityNotFoundException to the
     * caller.
     */
    public static boolean handleMarketSchemeRequest(Activity activity, Uri url) { // checks for market: scheme
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, url);
        activity.startActivity(marketIntent);
        return true;
    }

    public static boolean handleExternalSchemeRequest(Activity activity, Uri url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        activity.startActivity(intent);
        return true;
    }

    public static Map<String, String> getQueryMap(String query) {
        return getQueryMap(query, false);
    }

    /**
     * The list of query parameter to a map of key/values.
     *
     * @return The map. This will be empty if {@param query} is null. If the parameter has a key, but no value, then it will
     * be mapped to blank string.
     */
    public static Map<String, String> getQueryMap(String query, boolean lowercaseId) {
        Map<String, String> res = new HashMap<String, String>();
        if (query != null) {
            String[] params = query.split("&");
            for (int i = 0; i < params.length; i++) {
                // Only the first two "=" parts are used, so "a=b=c" maps a to "b"; values
                // containing "=" are cut short.
                String[] keyValue = params[i].split("=");
                // Empty keys such as from "&&" or "=x" are skipped.
                if (keyValue.length >= 1 && keyValue[0].length() > 0) {
                    try {
                        String name = URLDecoder.decode(keyValue[0], ENCODING);
                        String value = "";
                        //parameters with no value are mapped to a blank string
                        if (keyValue.length >= 2) {
                            value = URLDecoder.decode(keyValue[1], ENCODING);
                        }

                        if (lowercaseId) {
                            // toLowerCase uses the default locale, which can change letters in
                            // some locales, such as Turkish.
                            res.put(name.toLowerCase(), value);
                        } else {
                            // Duplicate keys keep the last value.
                            res.put(name, value);
                        }
                    } catch (UnsupportedEncodingException e) {
                        MmfLogger.error("URL Decoding Error", e);
                    }
                }
            }
        }
        return res;
    }
}

/*
 * Builds absolute legacy URLs by joining the CustomUrlBuilder base URL, a fixed API prefix and the
 * caller's path, then appending form-encoded parameters as the query. composeFormEncodedParams is
 * the shared encoder and can also be used alone for request bodies. getAppInfoValue reads the app
 * name and version from AppConfig.
 */
package com.velvadex.android.api;

import com.velvadex.android.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds the URLs and bodies of the legacy (API 0.1 / 3.1) calls on the API host that
 * CustomUrlBuilder gives, so its apiHostOverride applies to them too.
 */
@Singleton
public class LegacyApiHelper {
    /**
     * The prefix begins and ends with '/', so callers give resource and path strings without a
     * leading slash.
     */
    static final String API_PATH = "/api/0.1/";
    static final String MOBILE_PATH = API_PATH + "mobile/";

    private final CustomUrlBuilder urlBuilder;
    private final AppConfig appConfig;

    @Inject
    public LegacyApiHelper(CustomUrlBuilder urlBuilder, AppConfig appConfig) {
        this.urlBuilder = urlBuilder;
        this.appConfig = appConfig;
    }

    /**
     * The URL of a call under the mobile path, e.g. host + "/api/0.1/mobile/store/in_app/receipt",
     * with the given parameters as its query (none when null or empty).
     */
    public String composeUrlMobile(String path, Map<String, String> params) {
        return withQuery(urlBuilder.getBaseUrl() + MOBILE_PATH + path, params);
    }

    /**
     * The URL of a method of one resource, e.g. ("workout/", 12, "shares") gives
     * host + "/api/0.1/workout/12/shares".
     */
    public String composeSecureUrl01(String resource, Long id, String method, Map<String, String> params) {
        StringBuilder url = new StringBuilder(urlBuilder.getBaseUrl()).append(API_PATH).append(resource);
        // A null id adds nothing; otherwise the id and a slash follow the resource, so
        // ("workout/", 12, null) gives host + "/api/0.1/workout/12/".
        if (id != null) {
            url.append(id).append('/');
        }
        // The method is appended as is, with no slash after it.
        if (method != null) {
            url.append(method);
        }
        return withQuery(url.toString(), params);
    }

    /**
     * Names this app and its version for the server, e.g. "App name Android 2.1.1 (2110000)".
     */
    public String getAppInfoValue() {
        return appConfig.getAppName() + " Android " + appConfig.getVersionName() + " (" + appConfig.getVersionCode() + ")";
    }

    /**
     * The parameters as an application/x-www-form-urlencoded body: keys and values UTF-8
     * encoded, joined with '&', in the map's order.
     */
    public static String composeFormEncodedParams(Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Adds '&' before every pair but the first, so {a=1, b=x y} gives "a=1&b=x+y". A
                // null or empty map gives "".
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return body.toString();
    }

    private static String withQuery(String url, Map<String, String> params) {
        String query = composeFormEncodedParams(params);
        // An empty query leaves the URL without a trailing '?'.
        return query.length() == 0 ? url : url + "?" + query;
    }

    private static String encode(String value) {
        try {
            // A null key or value encodes as the empty string. URLEncoder turns spaces into '+'
            // and other reserved characters into %XX escapes.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this wrap of the checked exception
            // is not expected to run.
            throw new RuntimeException(e);
        }
    }
}

/*
 * Supplies the API, community metrics and web base URLs, each read from a private preferences file
 * when an override is stored there and from a built-in default otherwise. The setters write or
 * clear those overrides, so a change takes effect on the next getter call without rebuilding the
 * object.
 */
package com.velvadex.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.Utils;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

import javax.inject.Inject;

public class CustomUrlBuilder extends UrlBuilderInternalImpl {

	public final static String DEFAULT_API_URL = "https://velvadex.api.underarmour.cn";
	public final static String COMMUNITY_METRICS_API_URL = "https://uarun-mobile.api.underarmour.cn";
	public final static String DEFAULT_WEB_URL = "https://www.velvadex.com";

	private static final String PREF_NAME = "mmfApi";
	private static final String PREF_API_HOST_OVERRIDE = "apiHostOverride";
	private static final String PREF_WWW_HOST_OVERRIDE = "wwwHostOverride";

	private Context context;

	@Inject
	public CustomUrlBuilder(Context context) {
		this.context = context;
	}

	@Override
	public String getBaseUrl() {
		return getPreferences().getString(PREF_API_HOST_OVERRIDE, DEFAULT_API_URL);
	}

	public String getCommunityMetricsBaseUrl() {
		// Reads the same API override key as getBaseUrl, so a stored API override replaces this
		// URL too.
		return getPreferences().getString(PREF_API_HOST_OVERRIDE, COMMUNITY_METRICS_API_URL);
	}

	public boolean hasBaseUrlOverride() {
		// True only while the key exists; passing null or an empty string to setApiUrl removes it,
		// because putString with a null value acts as remove.
		return getPreferences().contains(PREF_API_HOST_OVERRIDE);
	}

	public String getBaseWebUrl() {
		return getPreferences().getString(PREF_WWW_HOST_OVERRIDE, DEFAULT_WEB_URL);
	}

	public boolean hasBaseWebUrlOverride() {
		return getPreferences().contains(PREF_WWW_HOST_OVERRIDE);
	}

	public void setApiUrl(String apiUrl) {
		String apiHost = null;
		// Null or empty input leaves apiHost null, which clears the override and brings back the
		// default URL.
		if (apiUrl != null && !Utils.isEmpty(apiUrl)) {
			// make sure there is a protocol on this URL
			apiHost = addProtocol(apiUrl);
		}
		setApiPref(apiHost);
	}

	public void setWebUrl(String webUrl) {
		String webHost = null;
		if (webUrl != null && !Utils.isEmpty(webUrl)) {
			webHost = addProtocol(webUrl);
		}
		setWebPref(webHost);
	}

	private String addProtocol(String apiUrl) {
		String modifiedApi = apiUrl;
		if (!apiUrl.startsWith("http")) {
			modifiedApi = "https://" + apiUrl;
		}
		return modifiedApi;
	}

	private void setWebPref(String webHost) {
		SharedPreferences getPrefs = getPreferences();
		SharedPreferences.Editor prefsEditor = getPrefs.edit();
		prefsEditor.putString(PREF_WWW_HOST_OVERRIDE, webHost);
		// apply writes to disk in the background, but the in-memory preferences change at once, so
		// the next getter already sees the new value.
		prefsEditor.apply();
	}

	private void setApiPref(String apiHost) {
		SharedPreferences getPrefs = getPreferences();
		SharedPreferences.Editor prefsEditor = getPrefs.edit();
		prefsEditor.putString(PREF_API_HOST_OVERRIDE, apiHost);
		prefsEditor.apply();
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

}

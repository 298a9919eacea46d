/*
 * Gson-mapped holder for the version part of a version-status reply, read only through getters;
 * any JSON key missing from the reply leaves its field null.
 */
package com.velvadex.android.dal.settings.version;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class VersionData {
	@SerializedName("store_url")
	private String storeUrl;
	@SerializedName("update_date")
	private Date updateDate;
	@SerializedName("excluded_platforms")
	private List<String> excludedPlatforms;
	/**
	 * The JSON key excluded_devices fills this field, and its getter is getExcludeDevices, not a
	 * name that matches the key.
	 */
	@SerializedName("excluded_devices")
	private List<String> excludeDevices;
	@SerializedName("min_version")
	private String minVersion;
	@SerializedName("preferred_version")
	private String preferredVersion;
	/**
	 * Gson builds this string map from the preferred_messages JSON object; it stays null when that
	 * key is absent.
	 */
	@SerializedName("preferred_messages")
	private Map<String, String> preferredMessages;

	public String getStoreUrl() {
		return storeUrl;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public List<String> getExcludedPlatforms() {
		return excludedPlatforms;
	}

	public List<String> getExcludeDevices() {
		return excludeDevices;
	}

	public String getMinVersion() {
		return minVersion;
	}

	public String getPreferredVersion() {
		return preferredVersion;
	}

	public Map<String, String> getPreferredMessages() {
		return preferredMessages;
	}

}

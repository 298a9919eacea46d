/*
 * Gson-mapped holder for the announcement part of a version-status reply. The JSON keys named in
 * @SerializedName fill the private fields, which are read only through getters, since the class
 * has no setters.
 */
package com.velvadex.android.dal.settings.version;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Map;

public class AnnouncementData {
	@SerializedName("update_date")
	private Date updateDate;
	@SerializedName("frequency")
	private String frequency;
	@SerializedName("display_type")
	private String displayType;
	@SerializedName("messages")
	private Map<String, String> messages;

	public Date getUpdateDate() {
		return updateDate;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getDisplayType() {
		return displayType;
	}

	public Map<String, String> getMessages() {
		return messages;
	}

}

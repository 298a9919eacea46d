/*
 * Top-level payload of the version-status reply, pairing the parsed version block with the parsed
 * announcement block; either stays null if its key is absent.
 */
package com.velvadex.android.dal.settings.version;

import com.google.gson.annotations.SerializedName;

public class VersionStatusData {
	@SerializedName("version")
	private VersionData version;
	@SerializedName("announcement")
	private AnnouncementData announcement;

	public VersionData getVersion() {
		return version;
	}

	public AnnouncementData getAnnouncement() {
		return announcement;
	}

}

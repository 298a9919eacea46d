/*
 * Enumerates the query parameter names a deep link may carry and looks them up by their lowercase
 * label through a lazily built HashMap.
 */
package com.velvadex.android.commands.deeplink;

import java.util.HashMap;
import java.util.Map;

/**
 * The Enum for a DeepLinkParam. This should consist of all possible PathParam types
 *
 */


public enum DeepLinkParam {
	ID("id"),
	USER_ID("userid"),
	URL("url"),
	PRODUCT("product"),
	CALLBACK_NAME("callback_name"),
	CALLBACK_URL("callback_url"),
	INVITATION_CODE("invitation_code"),
	ACTIVITY_TYPE("activity_type"),
	DATA_TYPE_FIELD("data_type_field"),
	TAGS("tags"),
	THRESHOLD_VALUE("threshold_value"),
	UTM_MEDIUM("utm_medium"),
	UTM_CONTENT("utm_content"),
	UTM_SOURCE("utm_source"),
	;


	private static Map<String, DeepLinkParam> labelMapping;
    private String label;

    DeepLinkParam(String label)
    {
        this.label = label;
    }

    protected static void initMap()
    {
		labelMapping = new HashMap<>();
        for (DeepLinkParam s : DeepLinkParam.values())
        {
            labelMapping.put(s.label, s);
        }
    }

	public static DeepLinkParam fromString(String label)
	{
		// The map is built on the first lookup. fromString returns null for an unknown label, and
		// labels match case-sensitively, so "ID" finds nothing.
		if (labelMapping == null)
		{
			initMap();
		}
		return labelMapping.get(label);
	}
}

/*
 * Immutable pair of a location id and a pattern; both are set once in the constructor and only
 * read afterwards.
 */
package com.velvadex.android.commands.deeplink;

/**
 * One row of DeepLinkLocation's table: a location id and the regular expression that a deep link's
 * host plus path must match in full to get it.
 */
public class DeepLinkMatch
{
	private final int locationId;
	private final String pattern;

	public DeepLinkMatch(int locationId, String pattern)
	{
		this.locationId = locationId;
		this.pattern = pattern;
	}

	public int getLocationId()
	{
		return locationId;
	}

	/**
	 * Returned as the raw string.
	 */
	public String getPattern()
	{
		return pattern;
	}
}

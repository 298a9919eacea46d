/*
 * Splits resource hrefs of the form /v<version>/<endpoint>/<id>/ into their parts, pulls the
 * numeric id out of them, builds such hrefs back, and supplies fixed base paths for training
 * resources.
 */
package com.ua.zenvenix.internal.trainingplan.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrainingPlanUtil
{
	/**
	 * Group 1 is the version, group 2 the endpoint path, which may hold slashes, and group 3 the
	 * trailing digits: "/v7.1/training/plan/42/" gives "7.1", "training/plan" and "42".
	 */
	private static final Pattern uacfResourcePattern = Pattern.compile("/v(\\d+.\\d+)/([a-z_0-9\\/]+)/(\\d+)\\/?");

	public static String[] parseHrefFields(final String href)
	{
		// find() searches anywhere in the string, so a full URL with a host before the path still
		// matches.
		final Matcher matcher = uacfResourcePattern.matcher(href);

		// Split the Href into version, endpoint and entity ID.
		if (matcher.find())
		{
			final String version = matcher.group(1);
			final String endpoint = matcher.group(2);
			final String id = matcher.group(3);
			final String[] fields = {version, endpoint, id};

			return fields;
		}
		// An empty array, not null, signals no match; parseHrefId tests its length.
		final String[] fields = {};

		return fields;
	}

	public static Long parseHrefId(final String href)
	{
		Long entityId = null;
		if (href != null)
		{
			final String[] fields = parseHrefFields(href);

			// Pull the entity ID out of the Href.
			if (fields.length != 0)
			{
				// A digit run too large for a long makes Long.valueOf throw NumberFormatException.
				entityId = Long.valueOf(fields[2]);
			}
		}

		return entityId;
	}

	public static String makeHref(final String version, final String endpoint, final Long entityId)
	{
		// Reverses parseHrefFields: ("7.1", "training/session", 5L) gives
		// "/v7.1/training/session/5/".
		return "/v" + version + "/" + endpoint + "/" + entityId + "/";
	}

	public static String getTrainingPlanUrl()
	{
		return "/v7.1/training/plan/";
	}

	public static String getTrainingPlanRecurringUrl()
	{
		return "/v7.1/training/recurring_plan/";
	}

	public static String getTrainingPlanSessionUrl()
	{
		return "/v7.1/training/session/";
	}

	public static String getTrainingPlanProgramUrl()
	{
		return "/v7.1/training/program/";
	}

	public static String getTrainingPlanWorkoutStatsUrl()
	{
		return "/v7.1/training/workout_stats/";
	}
}

/*
 * Maps a deep link to an integer location id by trying a fixed list of regular expressions against
 * the link's host and path. getLocation joins host and path into one string and hands it to
 * getLocationByPath. getLocationByPath walks deepLinkPatterns in array order and returns the id of
 * the first pattern that matches the whole string. Several patterns can share one id. A path that
 * matches nothing, or a null path, yields 0, which none of the constants use.
 */
package com.velvadex.android.commands.deeplink;

import android.net.Uri;

public class DeepLinkLocation
{
	/**
	 * Ids returned by getLocationByPath; the numbering has gaps, so the named constants, not a
	 * numeric range, define the valid values.
	 */
	public static final int RECORD = 3;
	public static final int WORKOUT_DETAILS = 4;
	public static final int WORKOUT = 5;
	public static final int WORKOUTS_COMMENTS = 6;
	public static final int WORKOUT_COMMENTS = 7;
	public static final int WORKOUTS_LOG = 8;
	public static final int WORKOUT_LOG = 9;
	public static final int WORKOUTS = 10;
	public static final int ROUTE_DETAILS = 11;
	public static final int ROUTES = 12;
	public static final int ROUTES_NEARBY = 13;
	public static final int ROUTES_BOOKMARKED = 14;
	public static final int ROUTES_MINE = 15;
	public static final int COURSE = 16;
	public static final int PROFILE = 17;
	public static final int FRIENDS = 18;
	public static final int ACTIVITY_FEED = 19;
	public static final int FEED_STORY_ITEM = 20;
	public static final int LIVE_TRACK = 21;
	public static final int NUTRITION = 23;
	public static final int LOG_FOOD = 24;

	public static final int GOMVP = 25;
	public static final int STORE = 26;
	public static final int SETTINGS = 27;
	public static final int LINK = 28;
	public static final int INTERNAL_LINK = 29;

	public static final int FRIEND_CHALLENGE_CREATE = 30;
	public static final int FRIEND_CHALLENGE_JOIN = 31;
	public static final int FRIEND_CHALLENGE_VIEW = 32;
	public static final int CHALLENGES = 33;
	public static final int FRIEND_CHALLENGES_MINE = 34;
	public static final int PERSONAL_GOALS = 35;
	public static final int PERSONAL_GOALS_DETAILS = 36;
	public static final int PERSONAL_GOALS_CREATE = 37;

	public static final int CONNECT = 38;
	public static final int CONNECT_TYPE = 39;
	public static final int MFP = 40;
	public static final int MFP_OPEN = 41;

	public static final int TRAINING_SESSION = 42;
	public static final int TRAINING_SESSIONS = 43;

	public static final int ATLAS_CONNECT = 44;
	public static final int ATLAS_DETAIL = 45;
	public static final int GEAR = 46;

	public static final int PURCHASE = 47;

	public static final int DELETE_ACCOUNT = 48;

	public static final int ATLAS_PROMOTION = 70;

	public static String DeeplinkPrefix = "mmapps://";

	/**
	 * Entries are checked top to bottom with String.matches, which needs the entire path to match,
	 * so order settles overlaps. "stories/" hits the ACTIVITY_FEED entry before the broader
	 * stories pattern, and "connect/atlas" hits ATLAS_CONNECT before CONNECT_TYPE. Moving a
	 * specific entry below a broader one that also matches changes which id wins.
	 */
	public static DeepLinkMatch deepLinkPatterns[] =
			{
					new DeepLinkMatch(RECORD, "record\\/routes\\.*"),
					new DeepLinkMatch(RECORD, "record$"),
					new DeepLinkMatch(RECORD, "route$"),
					new DeepLinkMatch(WORKOUT_DETAILS, "workouts\\/details$"),
					new DeepLinkMatch(WORKOUT, "workout$"),
					new DeepLinkMatch(WORKOUTS_COMMENTS, "workouts\\/details\\/comment\\.*"),
					new DeepLinkMatch(WORKOUT_COMMENTS, "workout\\/comment$"),
					new DeepLinkMatch(WORKOUTS_LOG, "workouts\\/log"),
					new DeepLinkMatch(WORKOUT_LOG, "workout\\/log"),
					new DeepLinkMatch(WORKOUTS, "workouts$"),
					new DeepLinkMatch(ROUTES_NEARBY, "routes\\/nearby\\.*"),
					new DeepLinkMatch(ROUTES_BOOKMARKED, "routes\\/bookmarked\\.*"),
					new DeepLinkMatch(ROUTES_MINE, "routes\\/mine\\.*"),
					new DeepLinkMatch(ROUTE_DETAILS, "routes\\/details\\.*"),
					new DeepLinkMatch(ROUTES, "routes$"),
					new DeepLinkMatch(COURSE, "course(\\/)?"),
					new DeepLinkMatch(PROFILE, "profile(\\/)?"),
					new DeepLinkMatch(FRIENDS, "friends(\\/)?"),
					new DeepLinkMatch(ACTIVITY_FEED, "activity_feed(\\/)?"),
					new DeepLinkMatch(ACTIVITY_FEED, "stories\\/$"),
					new DeepLinkMatch(FEED_STORY_ITEM, "stories\\/.*"),
					new DeepLinkMatch(LIVE_TRACK, "live_tracking(\\/)?"),
					new DeepLinkMatch(LIVE_TRACK, "live$"),
					new DeepLinkMatch(NUTRITION, "nutrition$"),
					new DeepLinkMatch(LOG_FOOD, "nutrition\\/log\\.*"),
					new DeepLinkMatch(GEAR, "gear(\\/)?"),
					new DeepLinkMatch(GOMVP, "gomvp(\\/)?"),
					new DeepLinkMatch(STORE, "store(\\/)?"),
					new DeepLinkMatch(SETTINGS, "settings(\\/)?"),
					new DeepLinkMatch(LINK, "link$"),
					new DeepLinkMatch(INTERNAL_LINK, "link_internal(\\/)?"),
					new DeepLinkMatch(MFP, "jalrino\\.*"),
					new DeepLinkMatch(CONNECT, "connect$"),
					new DeepLinkMatch(ATLAS_CONNECT, "connect/atlas\\.*"),
					new DeepLinkMatch(CONNECT_TYPE, "connect\\/.*"),
					new DeepLinkMatch(ATLAS_DETAIL, "gear/atlas\\.*"),
					new DeepLinkMatch(CHALLENGES, "challenges$"),
					new DeepLinkMatch(FRIEND_CHALLENGES_MINE, "challenges\\/mine\\.*"),
					new DeepLinkMatch(FRIEND_CHALLENGE_JOIN, "friend_challenge\\/join\\.*"),
					new DeepLinkMatch(FRIEND_CHALLENGE_VIEW, "friend_challenge\\/details\\.*"),
					new DeepLinkMatch(FRIEND_CHALLENGE_CREATE, "friend_challenge\\/create\\.*"),
					new DeepLinkMatch(PERSONAL_GOALS, "personal_goals\\/"),
					new DeepLinkMatch(PERSONAL_GOALS_DETAILS, "personal_goals\\/details\\.*"),
					new DeepLinkMatch(PERSONAL_GOALS_CREATE, "personal_goals\\/create\\.*"),
					new DeepLinkMatch(TRAINING_SESSIONS, "training\\/sessions"),
					new DeepLinkMatch(TRAINING_SESSION, "training\\/session$"),
					new DeepLinkMatch(MFP_OPEN, "mfp\\/open\\.*"),
					new DeepLinkMatch(PURCHASE, "purchase$"),
					new DeepLinkMatch(DELETE_ACCOUNT, "delete_user\\/"),
					new DeepLinkMatch(ATLAS_PROMOTION, "atlas_promotion")
			};

	public static int getLocation(Uri deeplinkUri)
	{
		String path = deeplinkUri.getHost() + deeplinkUri.getPath();
		return getLocationByPath(path);
	}

	public static int getLocationByPath(String path)
	{
		// 0 is the result when path is null or no pattern matches, and callers get no other signal
		// that nothing matched.
		int id = 0;

		if (path != null)
		{
			for (DeepLinkMatch deepLinkPattern : deepLinkPatterns)
			{
				// String.matches compiles the pattern on every call, once for each entry tried.
				if (path.matches(deepLinkPattern.getPattern()))
				{
					// break keeps the first match, so a later pattern that also matches the same
					// path is never considered.
					id = deepLinkPattern.getLocationId();
					break;
				}
			}
		}
		return id;
	}
}

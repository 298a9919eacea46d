/*
 * Declares fetching user stats by reference, either blocking with UaException on failure or
 * through a callback with a returned Request.
 */
package com.ua.zenvenix.user.stats;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Reads the workout totals of users.
 */
public interface UserStatsManager {

    UserStats fetchUserStats(EntityRef<UserStats> ref) throws UaException;

    Request fetchUserStats(EntityRef<UserStats> ref, FetchCallback<UserStats> callback);
}

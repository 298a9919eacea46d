/*
 * A bookmark pairing a route reference with the user who saved it, known by its own reference.
 */
package com.ua.zenvenix.route;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.user.User;

/**
 * A route a user bookmarked.
 */
public interface RouteBookmark extends Entity<EntityRef<RouteBookmark>> {

    EntityRef<Route> getRoute();

    EntityRef<User> getUser();
}

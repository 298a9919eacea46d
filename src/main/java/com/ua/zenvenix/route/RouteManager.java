/*
 * Declares the route operations callers use: fetching single routes and pages, creating routes,
 * and listing, creating and deleting bookmarks of routes. Most operations come in pairs: a
 * blocking form that returns the result or throws UaException, and a callback form that returns a
 * Request at once and reports later.
 */
package com.ua.zenvenix.route;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Routes and the bookmarks users keep of them.
 */
public interface RouteManager {

    RouteBuilder getRouteBuilder();

    Route fetchRoute(EntityRef<Route> ref) throws UaException;

    /**
     * Returns a Request handle right away; the route or the error reaches the callback afterwards.
     */
    Request fetchRoute(EntityRef<Route> ref, FetchCallback<Route> callback);

    EntityList<Route> fetchRouteList(EntityListRef<Route> ref) throws UaException;

    Request fetchRouteList(EntityListRef<Route> ref, FetchCallback<EntityList<Route>> callback);

    Route createRoute(Route route) throws UaException;

    Request createRoute(Route route, CreateCallback<Route> callback);

    EntityList<RouteBookmark> fetchRouteBookmarkList(EntityListRef<RouteBookmark> ref) throws UaException;

    /**
     * Callback form of the bookmark page fetch; the page or the error is delivered through the
     * callback.
     */
    Request fetchRouteBookmarkList(EntityListRef<RouteBookmark> ref, FetchCallback<EntityList<RouteBookmark>> callback);

    /**
     * @return the routes of a page of bookmarks, with the bookmarks' paging.
     */
    EntityList<Route> fetchBookmarkedRoutes(EntityListRef<RouteBookmark> ref) throws UaException;

    Request fetchBookmarkedRoutes(EntityListRef<RouteBookmark> ref, FetchCallback<EntityList<Route>> callback);

    /**
     * Creates a bookmark that points at the given route and returns the bookmark as created.
     */
    RouteBookmark createRouteBookmark(Route route) throws UaException;

    Request createRouteBookmark(Route route, CreateCallback<RouteBookmark> callback);

    /**
     * Deletion has only a callback form; no blocking delete is declared.
     */
    Request deleteRouteBookmark(EntityRef<RouteBookmark> ref, DeleteCallback<EntityRef<RouteBookmark>> callback);
}

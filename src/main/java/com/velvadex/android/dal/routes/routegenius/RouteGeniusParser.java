/*
 * Subclasses hold a parsed reply, and getResponse converts it into T.
 */
package com.velvadex.android.dal.routes.routegenius;

/**
 * The reply of a route service as Gson reads it, turned into the app's route.
 *
 * @param <T> the route type it gives
 */
public abstract class RouteGeniusParser<T> {

    public abstract T getResponse();
}

/*
 * Hands route calls to AbstractManager, which holds the route service and the shared executor, and
 * serves bookmark calls itself through a separate bookmark service. Every callback method follows
 * one pattern: wrap the callback in a request object, submit a task to the executor that runs the
 * matching blocking method and reports its result or UaException through done, then attach the
 * Future to the request before returning it. fetchBookmarkedRoutes chains the two services,
 * reading one bookmark page and then fetching each route it points to, one by one.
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
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.concurrent.CreateRequest;
import com.ua.zenvenix.concurrent.DeleteRequest;
import com.ua.zenvenix.concurrent.FetchRequest;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.Precondition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs the route and route bookmark services.
 */
public class RouteManagerImpl extends AbstractManager<Route> implements RouteManager {

    /**
     * Used for every bookmark call; routes go through the service handed to the parent.
     */
    private final EntityService<RouteBookmark> bookmarkService;

    public RouteManagerImpl(CacheSettings cacheSettings, Cache memCache, EntityService<Route> routeService,
                            EntityService<RouteBookmark> bookmarkService, ExecutorService executor) {
        // The executor given to the parent is also read directly by the bookmark methods below as
        // the inherited executor field.
        super(cacheSettings, memCache, null, routeService, executor);
        this.bookmarkService = bookmarkService;
    }

    @Override
    public RouteBuilder getRouteBuilder() {
        return new RouteBuilder();
    }

    @Override
    public Route fetchRoute(EntityRef<Route> ref) throws UaException {
        return super.fetch(ref);
    }

    @Override
    public Request fetchRoute(EntityRef<Route> ref, FetchCallback<Route> callback) {
        return super.fetch(ref, callback);
    }

    @Override
    public EntityList<Route> fetchRouteList(EntityListRef<Route> ref) throws UaException {
        return super.fetchPage(ref);
    }

    @Override
    public Request fetchRouteList(EntityListRef<Route> ref, FetchCallback<EntityList<Route>> callback) {
        return super.fetchPage(ref, callback);
    }

    @Override
    public Route createRoute(Route route) throws UaException {
        Precondition.isNotNull(route, "route");
        return super.create(route);
    }

    @Override
    public Request createRoute(Route route, CreateCallback<Route> callback) {
        // Checked on the caller's thread, so a null route throws at once instead of reaching the
        // callback.
        Precondition.isNotNull(route, "route");
        return super.create(route, callback);
    }

    @Override
    public EntityList<RouteBookmark> fetchRouteBookmarkList(EntityListRef<RouteBookmark> ref) throws UaException {
        // Bookmark pages go straight to the bookmark service, not through the parent's fetch
        // methods.
        Precondition.isNotNull(ref, "ref");
        return bookmarkService.fetchPage(ref);
    }

    @Override
    public Request fetchRouteBookmarkList(final EntityListRef<RouteBookmark> ref, FetchCallback<EntityList<RouteBookmark>> callback) {
        final FetchRequest<EntityList<RouteBookmark>> request = new FetchRequest<>(callback);
        // The task runs the blocking fetch on an executor thread; only UaException is caught and
        // reported through done.
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    request.done(fetchRouteBookmarkList(ref), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        // Attached after submit so the returned Request holds the Future of the task it stands
        // for.
        request.setFuture(future);
        return request;
    }

    @Override
    public EntityList<Route> fetchBookmarkedRoutes(EntityListRef<RouteBookmark> ref) throws UaException {
        // One fetch for the bookmark page, then one route fetch per bookmark below; a page of 20
        // bookmarks means up to 20 more route fetches.
        EntityList<RouteBookmark> bookmarks = fetchRouteBookmarkList(ref);
        RouteList routes = new RouteList();
        for (RouteBookmark bookmark : bookmarks.getAll()) {
            EntityRef<Route> routeRef = bookmark.getRoute();
            // Bookmarks without a route link are skipped, so the page can hold fewer routes than
            // bookmarks.
            if (routeRef != null) {
                // A failure on any one route throws out of the whole method, and the routes
                // fetched so far are dropped.
                routes.add(fetchRoute(routeRef));
            }
        }
        // The total is the bookmark total, so it can be larger than the routes actually returned
        // when some bookmarks lack a route.
        routes.setTotalCount(bookmarks.getTotalCount());
        // Next and previous links are copied from the bookmark page, so paging through this result
        // walks bookmark pages, not route pages.
        if (bookmarks.getNextPage() != null) {
            routes.setLink("next", new Link(bookmarks.getNextPage().getHref()));
        }
        if (bookmarks.getPreviousPage() != null) {
            routes.setLink("previous", new Link(bookmarks.getPreviousPage().getHref()));
        }
        return routes;
    }

    @Override
    public Request fetchBookmarkedRoutes(final EntityListRef<RouteBookmark> ref, FetchCallback<EntityList<Route>> callback) {
        final FetchRequest<EntityList<Route>> request = new FetchRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    request.done(fetchBookmarkedRoutes(ref), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }

    @Override
    public RouteBookmark createRouteBookmark(Route route) throws UaException {
        Precondition.isNotNull(route, "route");
        // The bookmark stores only the route's reference, so a route whose getRef is null is
        // rejected here.
        Precondition.isNotNull(route.getRef(), "route ref");
        RouteBookmarkImpl bookmark = new RouteBookmarkImpl();
        bookmark.setRoute(route.getRef());
        // Only the bookmark service is called; the route itself is neither sent nor saved.
        return bookmarkService.create(bookmark);
    }

    @Override
    public Request createRouteBookmark(final Route route, CreateCallback<RouteBookmark> callback) {
        final CreateRequest<RouteBookmark> request = new CreateRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs the blocking create, including its null checks, on the executor thread.
                    request.done(createRouteBookmark(route), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }

    @Override
    public Request deleteRouteBookmark(final EntityRef<RouteBookmark> ref, DeleteCallback<EntityRef<RouteBookmark>> callback) {
        // Unlike the other bookmark callback methods, the ref is checked on the caller's thread
        // before any task starts.
        Precondition.isNotNull(ref, "ref");
        final DeleteRequest<EntityRef<RouteBookmark>> request = new DeleteRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    bookmarkService.delete(ref);
                    // On success and on failure alike the callback gets the ref back, so it can
                    // tell which bookmark the outcome is for.
                    request.done(ref, null);
                } catch (UaException e) {
                    request.done(ref, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }
}

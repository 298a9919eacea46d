/*
 * Converts bookmarks to and from a wire form that holds nothing but the link map; the route a
 * bookmark points to travels only as one of those links.
 */
package com.ua.zenvenix.route.bookmark;

import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.route.RouteBookmark;
import com.ua.zenvenix.route.RouteBookmarkImpl;

/**
 * The JSON form of a bookmark: only its links (self, route, user).
 */
public class RouteBookmarkTO extends ApiTransferObject {

    public RouteBookmarkTO() {
    }

    public static RouteBookmarkTO toTransferObject(RouteBookmark bookmark) {
        if (bookmark == null) {
            return null;
        }
        RouteBookmarkTO to = new RouteBookmarkTO();
        // Bookmarks that aren't ApiTransferObjects yield a transfer object with no links copied.
        if (bookmark instanceof ApiTransferObject) {
            to.copyLinkMap(((ApiTransferObject) bookmark).getLinkMap());
        }
        return to;
    }

    public static RouteBookmark fromTransferObject(RouteBookmarkTO to) {
        if (to == null) {
            return null;
        }
        RouteBookmarkImpl bookmark = new RouteBookmarkImpl();
        // The rebuilt bookmark gets all of its state from the copied links.
        bookmark.copyLinkMap(to.getLinkMap());
        return bookmark;
    }
}

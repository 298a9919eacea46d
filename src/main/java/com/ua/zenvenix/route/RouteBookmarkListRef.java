package com.ua.zenvenix.route;

import com.ua.zenvenix.EntityListRef;

public class RouteBookmarkListRef implements EntityListRef<RouteBookmark> {
}

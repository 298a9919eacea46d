package com.ua.zenvenix.route.bookmark;


public class RouteBookmarkTO {
}

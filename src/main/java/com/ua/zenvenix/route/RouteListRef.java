package com.ua.zenvenix.route;

import com.ua.zenvenix.EntityListRef;

public class RouteListRef implements EntityListRef<Route> {
}

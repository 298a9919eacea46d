package com.ua.zenvenix.route;

import com.ua.zenvenix.EntityRef;

public class RouteRef implements EntityRef<Route> {
}

package com.ua.zenvenix.route;


public interface RouteBookmark {
}

package com.ua.zenvenix.premium.net;


public interface UrlBuilder {
}

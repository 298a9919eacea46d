/*
 * Weather manager built on AbstractManager: the constructor hands the cache settings, memory and
 * disk caches, service and callback executor to the base class. Each fetch call delegates to its
 * generic fetch with the CACHE_ELSE_NETWORK policy and returns the base class's Request.
 */
package com.ua.zenvenix.internal.weather;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

public class WeatherManagerImpl extends AbstractManager<Weather> implements WeatherManager{

    public WeatherManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<Weather> diskCache, EntityService<Weather> service, ExecutorService callbackPoster) {
        super(cacheSettings, memCache, diskCache, service, callbackPoster);
    }

    @Override
    public Request fetchWeather(WeatherRef weatherRef, FetchCallback<Weather> callback){
        return fetch(weatherRef, CachePolicy.CACHE_ELSE_NETWORK, callback);
    }
}

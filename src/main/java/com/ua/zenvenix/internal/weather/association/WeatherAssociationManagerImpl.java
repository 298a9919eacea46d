/*
 * Weather association manager on AbstractManager: the constructor passes the cache settings,
 * memory and disk caches, service and callback executor straight to the base class.
 */
package com.ua.zenvenix.internal.weather.association;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

public class WeatherAssociationManagerImpl extends AbstractManager<WeatherAssociation> implements WeatherAssociationManager {

    public WeatherAssociationManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<WeatherAssociation> diskCache, EntityService<WeatherAssociation> service, ExecutorService callbackPoster) {
        super(cacheSettings, memCache, diskCache, service, callbackPoster);
    }

    @Override
    public Request fetchWeatherAssociation(WeatherAssociationRef weatherAssociationRef, FetchCallback<WeatherAssociation> callback){
        // Delegates to the inherited fetch with the CACHE_ELSE_NETWORK policy fixed, so callers
        // cannot choose another cache policy through this interface.
        return fetch(weatherAssociationRef, CachePolicy.CACHE_ELSE_NETWORK, callback);
    }
}

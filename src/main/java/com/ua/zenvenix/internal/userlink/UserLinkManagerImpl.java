/*
 * Creates user links for a client, either blocking or on the executor with a callback. Storage and
 * the network call are left to AbstractManager's create, using the caches and entity service
 * passed at construction.
 */
package com.ua.zenvenix.internal.userlink;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.concurrent.CreateRequest;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class UserLinkManagerImpl extends AbstractManager<UserLink> implements UserLinkManager {

    /**
     * Constructs a new {@link UserLinkManagerImpl}
     * 
     * @param cacheSettings the cache settings
     * @param memCache the memory cache
     * @param diskCache the disk cache
     * @param entityService the entity service
     * @param executor the executor service
     */
    public UserLinkManagerImpl(CacheSettings cacheSettings, Cache memCache,
            DiskCache<UserLink> diskCache, EntityService<UserLink> entityService, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, entityService, executor);
    }
    
    
	@Override
	public UserLink createUserLink(String clientId, String clientAccessToken) throws UaException {
		Precondition.isNotNull(clientId);
		Precondition.isNotNull(clientAccessToken);
		
		// Only the client pair is set here; the user fields come from the created entity that
		// create returns.
		UserLink link = new UserLinkImpl(clientId, clientAccessToken);
		
	    return create(link);
	}


	@Override
	public Request createUserLink(final String clientId, final String clientAccessToken, CreateCallback<UserLink> callback) {
		final CreateRequest<UserLink> request = new CreateRequest<UserLink>(callback);	
		
		// Runs the blocking overload on an executor thread and reports the entity on success or
		// the UaException on failure through request.done. The future is attached after submit, so
		// the task may already have finished by then.
		Future<?> future = executor.submit(new Runnable(){
			@Override
			public void run() {
				try {
					UserLink entity = createUserLink(clientId, clientAccessToken);
					request.done(entity, null);
				} catch (UaException e) {
					request.done(null, e);
				}
			}
		});
		request.setFuture(future);
		
		return request;
	}
}

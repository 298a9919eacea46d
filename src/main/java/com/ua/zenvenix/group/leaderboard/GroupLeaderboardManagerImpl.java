/*
 * Implements leaderboard reading by passing each page request straight to AbstractManager's
 * fetchPage. AbstractManager owns the caches, the service and the executor given to the
 * constructor. No other operation is exposed.
 */
package com.ua.zenvenix.group.leaderboard;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;
import java.util.concurrent.ExecutorService;

/**
 * Runs the GroupLeaderboard service through the caches of {@link AbstractManager}.
 */
public class GroupLeaderboardManagerImpl extends AbstractManager<GroupLeaderboard> implements GroupLeaderboardManager {

    public GroupLeaderboardManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<GroupLeaderboard> diskCache,
            EntityService<GroupLeaderboard> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public EntityList<GroupLeaderboard> fetchGroupLeaderboardList(EntityListRef<GroupLeaderboard> ref) throws UaException {
        // Blocks until AbstractManager returns the page or throws.
        return super.fetchPage(ref);
    }

    @Override
    public Request fetchGroupLeaderboardList(EntityListRef<GroupLeaderboard> ref, FetchCallback<EntityList<GroupLeaderboard>> callback) {
        // Returns a Request at once; the page or the error reaches the callback later.
        return super.fetchPage(ref, callback);
    }
}

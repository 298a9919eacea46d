/*
 * Collects the names of every feature enabled for the current user into a FeatureSet. getFeatures
 * builds a ref from the current user's id. getAllFeatures then fetches a page through the base
 * manager, copies each feature type into one shared FeatureSetImpl, and follows next-page links
 * until none remain. The callback variant runs the same blocking call on the executor and reports
 * either the set or the error through a FetchRequest.
 */
package com.ua.zenvenix.internal.feature;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.concurrent.FetchRequest;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.UserManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class FeatureManagerImpl extends AbstractManager implements FeatureManager {
    /**
     * Supplies the current user's id on each call; the constructor rejects null.
     */
    private UserManager userManager;

    public FeatureManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<Feature> diskCache, FeatureService service, ExecutorService executor, UserManager userManager) {
        super(cacheSettings, memCache, diskCache, service, executor);
        this.userManager = Precondition.isNotNull(userManager);
    }

    @Override
    public FeatureSet getFeatures() throws UaException {
        FeatureSetImpl featureSet = new FeatureSetImpl();
        // The user is looked up on every call, so the result reflects whoever is current when
        // getFeatures runs.
        FeatureListRef ref = FeatureListRef.getBuilder().setUser(userManager.getCurrentUser().getId()).build();
        // One set is filled across all pages, and it is returned only after the last page has been
        // added.
        getAllFeatures(ref, featureSet);
        return featureSet;
    }

    @Override
    public Request getFeatures(FetchCallback<FeatureSet> callback) {
        final FetchRequest<FeatureSet> request = new FetchRequest<>(callback);
        Future<?> future = this.executor.submit((new Runnable() {
            @Override
            public void run() {
                try {
                    FeatureSet featureSet = getFeatures();
                    request.done(featureSet, null);
                } catch(UaException ue) {
                    request.done(null, ue);
                }
            }
        }));
        request.setFuture(future);
        return request;
    }

    private void getAllFeatures(EntityListRef ref, FeatureSetImpl featureSet) throws UaException {
        EntityList<Feature> list = fetchPage(ref);
        addFeaturesPage(list, featureSet);
        // Recursion adds one level per page; for example, three pages give three nested calls. A
        // failure on any page propagates out and discards the partly filled set.
        if(list.hasNext())
            getAllFeatures(list.getNextPage(), featureSet);
    }

    private void addFeaturesPage(EntityList<Feature> list, FeatureSetImpl featureSet) {
        for(int i = 0; i < list.getSize(); i++){
            Feature feature = list.get(i);
            // Only the type string is kept; a type that appears on two pages is stored twice,
            // because the set is backed by a list.
            featureSet.addFeature(feature.getFeatureType());
        }
    }
}

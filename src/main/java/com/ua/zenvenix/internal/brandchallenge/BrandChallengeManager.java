/*
 * Fetches single brand challenges and pages of them. Each call has a blocking form that throws
 * UaException and a callback form that returns a Request.
 */
package com.ua.zenvenix.internal.brandchallenge;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Fetches brand challenges and pages of them.
 */
public interface BrandChallengeManager {

    /**
     * Takes any list ref, such as a LinkListRef, so a page's next link is fetched the same way.
     */
    EntityList<BrandChallenge> fetchChallengeList(EntityListRef<BrandChallenge> ref) throws UaException;

    Request fetchChallengeList(EntityListRef<BrandChallenge> ref, FetchCallback<EntityList<BrandChallenge>> callback);

    BrandChallenge fetchChallenge(EntityRef<BrandChallenge> ref) throws UaException;

    Request fetchChallenge(EntityRef<BrandChallenge> ref, FetchCallback<BrandChallenge> callback);
}

package com.ua.zenvenix.internal.promotional;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.User;

import java.util.Locale;

/**
 * Entry points for creating and reading a user's promotional preferences. Synchronous methods
 * block, and callback variants return a cancellable Request.
 */
public interface PromotionalManager {

    /**
     * Creates an {@link com.ua.zenvenix.internal.promotional.Promotional} preference
     *
     * @param user the user
     * @param region the region
     * @param privacyStandard the privacy standard
     * @param  choice denoting whether the user has subscribed to promotional content
     * @return a {@link com.ua.zenvenix.internal.promotional.Promotional} preference resource
     * @throws UaException when the API call fails
     */
    Promotional createPromotional(User user, Locale region, Promotional.PrivacyStandard privacyStandard, boolean choice) throws UaException;

    /**
     * Creates an {@link com.ua.zenvenix.internal.promotional.Promotional} preference
     *
     * @param user the user
     * @param region the region
     * @param privacyStandard the privacy standard
     * @param  choice denoting whether the user has subscribed to promotional content
     * @param callback callback called when the API method is complete
     * @return a Request that can be used to interrupt the API call
     */
    Request createPromotional(User user, Locale region, Promotional.PrivacyStandard privacyStandard,
                              boolean choice, CreateCallback<Promotional> callback);

    /**
     * Fetches an instance of {@link com.ua.zenvenix.internal.promotional.Promotional}.
     *
     * @param ref the reference to fetch.
     * @return fetched {@link com.ua.zenvenix.internal.promotional.Promotional} instance.
     * @throws UaException if there was a problem fetching the resource.
     */
    Promotional fetchPromotional(EntityRef<Promotional> ref) throws UaException;

    /**
     * Asynchronously fetches an {@link com.ua.zenvenix.internal.promotional.Promotional} given the reference.
     * @param ref the reference to fetch.
     * @param callback the callback to invoke after the fetch was completed.
     * @return request of async operation.
     */
    Request fetchPromotional(EntityRef<Promotional> ref, FetchCallback<Promotional> callback);

    /**
     * Fetches an {@link EntityList} of {@link Promotional}s.
     *
     * @param ref of an {@link EntityList}
     * @return an {@link EntityList} of {@link Promotional}s.
     * @throws UaException if there was a problem fetching the resource.
     */
    EntityList<Promotional> fetchPromotionalList(EntityListRef<Promotional> ref) throws UaException;

    /**
     * Asynchronously fetches an {@link EntityList} of {@link Promotional}s.
     *
     * @param ref      of type {@link EntityList} of {@link Promotional}s to fetch.
     * @param callback the callback to invoke after the fetch was completed.
     * @return request of async operation.
     */
    Request fetchPromotionalList(EntityListRef<Promotional> ref, FetchCallback<EntityList<Promotional>> callback);
}

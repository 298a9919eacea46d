/*
 * Flags a resource, given by its reference, either blocking or through a callback.
 */
package com.ua.zenvenix.moderation;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Reports resources (for example stories) to the moderators.
 */
public interface ModerationManager {

    /**
     * Flags the resource as inappropriate.
     */
    ModerationAction flagEntity(EntityRef<?> ref) throws UaException;

    /**
     * Returns at once; the created action or the UaException is handed to the callback.
     */
    Request flagEntity(EntityRef<?> ref, CreateCallback<ModerationAction> callback);
}

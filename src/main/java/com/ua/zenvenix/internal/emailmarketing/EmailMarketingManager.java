/*
 * Subscribes the user to a campaign by id, either blocking and throwing UaException or through a
 * callback that receives a Resource.
 */
package com.ua.zenvenix.internal.emailmarketing;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaException;

/**
 * Subscribes the user to email campaigns.
 */
public interface EmailMarketingManager {

    void subscribeUser(String campaignId) throws UaException;

    Request subscribeUser(String campaignId, CreateCallback<Resource> callback);
}

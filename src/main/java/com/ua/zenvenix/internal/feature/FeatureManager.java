/*
 * Fetches the user's FeatureSet, either blocking and throwing UaException on failure or through a
 * callback that returns a Request.
 */
package com.ua.zenvenix.internal.feature;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Fetches the features turned on for the current user.
 */
public interface FeatureManager {

    FeatureSet getFeatures() throws UaException;

    Request getFeatures(FetchCallback<FeatureSet> callback);
}

/*
 * Creates fingerprints from a campaign and device details, and fetches single fingerprints or
 * pages of them. Every call has a blocking form that throws UaException and a callback form that
 * returns a Request.
 */
package com.ua.zenvenix.internal.client;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Creates and fetches client fingerprints.
 */
public interface FingerprintManager {

    Fingerprint fetchFingerprint(EntityRef<Fingerprint> fingerprintRef) throws UaException;

    Request fetchFingerprint(EntityRef<Fingerprint> fingerprintRef, FetchCallback<Fingerprint> callback);

    EntityList<Fingerprint> fetchFingerprintList(EntityListRef<Fingerprint> fingerprintRef) throws UaException;

    Request fetchFingerprintList(EntityListRef<Fingerprint> fingerprintRef, FetchCallback<EntityList<Fingerprint>> callback);

    /**
     * Returns the created Fingerprint; the other form passes it to the CreateCallback instead.
     */
    Fingerprint createFingerprint(Campaign campaign, String userAgent, String language, String resolution) throws UaException;

    Request createFingerprint(Campaign campaign, String userAgent, String language, String resolution, CreateCallback<Fingerprint> callback);
}

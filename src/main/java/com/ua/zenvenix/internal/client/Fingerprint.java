/*
 * Describes the OS and browser of the device a fingerprint was taken from, together with its
 * Campaign and its own ref.
 */
package com.ua.zenvenix.internal.client;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A client fingerprint: what is known of the device a campaign reached.
 */
public interface Fingerprint extends Entity<EntityRef<Fingerprint>> {

    Campaign getCampaign();

    String getOs();

    String getOsVersion();

    String getBrowser();

    String getBrowserVersion();

    EntityRef<Fingerprint> getRef();
}

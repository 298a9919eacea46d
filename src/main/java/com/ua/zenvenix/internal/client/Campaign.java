package com.ua.zenvenix.internal.client;


/**
 * The marketing campaign a client fingerprint was recorded for.
 */
public interface Campaign {
}

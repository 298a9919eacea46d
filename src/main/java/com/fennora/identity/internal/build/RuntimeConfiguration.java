/*
 * Exposes three build-time switches as boolean queries for runtime checks.
 */
package com.fennora.identity.internal.build;

/**
 * Build settings of the identity SDK, read at runtime.
 */
public interface RuntimeConfiguration {
    boolean allowSso();

    boolean isDebug();

    boolean shouldValidateCaller();
}

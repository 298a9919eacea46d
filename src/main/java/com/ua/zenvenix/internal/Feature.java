package com.ua.zenvenix.internal;

/**
 * Optional parts of the SDK a provider can be built with. The app enables none, so providers are
 * built with an empty set.
 */
public enum Feature {
}

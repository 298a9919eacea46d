/*
 * Immutable one-flag result; the flag is set once in the constructor and only read afterwards.
 */
package com.velvadex.android.device.atlas;

/**
 * Result of an Atlas auto-detect: whether a shoe was found and its gear looked up.
 */
public class AtlasAutoDetectEvent {

    private final boolean mShoeFound;

    public AtlasAutoDetectEvent(boolean shoeFound) {
        mShoeFound = shoeFound;
    }

    public boolean isShoeFound() {
        return mShoeFound;
    }
}

/*
 * Implements the actigraphy manager interface, which declares no operations; it only keeps the
 * executor passed in.
 */
package com.ua.zenvenix.actigraphy;

import java.util.concurrent.ExecutorService;

public class ActigraphyManagerImpl implements ActigraphyManager {

    private final ExecutorService executor;

    public ActigraphyManagerImpl(ExecutorService executor) {
        this.executor = executor;
    }
}

/*
 * Unchecked exception that listeners receive for sync failures, carrying a message and an optional
 * cause.
 */
package com.ua.ralteto.sync;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class InvalidSyncException extends IllegalStateException {
    public InvalidSyncException(@NonNull String message, @Nullable Exception outException) {
        super(message, outException);
    }
}

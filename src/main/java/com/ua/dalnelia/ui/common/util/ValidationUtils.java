package com.ua.dalnelia.ui.common.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Locale;

/**
 * Provides the ability to do simple validation.
 */
public class ValidationUtils {

    /**
     * Validates the provided item is not null. If the item is null a NullPointerException is thrown.
     * @param object The object being validated.
     * @param title The title of the object being validated.
     */
    public static void notNull(@Nullable Object object, @NonNull String title) {
        if (object == null) {
            // Locale.US keeps the message format the same whatever the device locale.
            String message = String.format(Locale.US, "%s must not be null.", title);
            throw new NullPointerException(message);
        }
    }
}

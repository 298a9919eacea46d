/*
 * Gathers static checks that return their argument on success, so a call can sit inside an
 * assignment. On failure they throw an unchecked exception for a bad argument or state,
 * UaException when there is no network, or UaRequestFailedException for a non-2xx HTTP response.
 */
package com.ua.zenvenix.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;

import java.io.IOException;
import java.util.Collection;

import okhttp3.Response;

/**
 * Argument and state checks of the SDK. Argument checks throw unchecked exceptions; network and
 * response checks throw {@link UaException}.
 */
public final class Precondition {

    private Precondition() {
    }

    /**
     * @return the object, when it is not null.
     * @throws IllegalArgumentException when it is null.
     */
    public static <T> T isNotNull(T object) {
        if (object == null) {
            throw new IllegalArgumentException("Argument must not be null.");
        }
        return object;
    }

    /**
     * @param name what the object is, for the message.
     * @return the object, when it is not null.
     * @throws IllegalArgumentException when it is null.
     */
    public static <T> T isNotNull(T object, String name) {
        if (object == null) {
            throw new IllegalArgumentException(name + " must not be null.");
        }
        return object;
    }

    /**
     * @throws IllegalArgumentException when the collection is null or empty.
     */
    public static <T extends Collection<?>> T isNotEmpty(T collection, String name) {
        if (collection == null || collection.isEmpty()) {
            throw new IllegalArgumentException(name + " must not be empty.");
        }
        return collection;
    }

    /**
     * @throws IllegalArgumentException when the text is null or empty.
     */
    public static String isNotEmpty(String text, String name) {
        // Only length zero fails; a string of spaces such as " " passes.
        if (text == null || text.length() == 0) {
            throw new IllegalArgumentException(name + " must not be empty.");
        }
        return text;
    }

    /**
     * @throws IllegalStateException with the message when the condition does not hold.
     */
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * @throws UaException with {@link UaException.Code#NOT_CONNECTED} when the device has no
     * connected network.
     */
    public static void isConnected(Context context) throws UaException {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no network instead of causing a
        // NullPointerException.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting reports isConnected as false, so it fails
        // this check too.
        if (info == null || !info.isConnected()) {
            throw new UaException(UaException.Code.NOT_CONNECTED);
        }
    }

    /**
     * @throws UaRequestFailedException with the status and body when the response is not a 2xx.
     */
    public static void isResponseSuccess(Response response) throws UaException {
        // Any status from 200 to 299 returns at once and leaves the body unread for the caller to
        // parse.
        if (response.isSuccessful()) {
            return;
        }
        String body = null;
        try {
            // string() reads the whole one-shot body, so it cannot be read again after this. A
            // missing body leaves the message part null.
            body = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            // The status alone still says what went wrong.
        }
        // Thrown on every failing path. For example, a 404 with body "{}" gives code 404 and body
        // "{}"; if reading the body failed, the body is null.
        throw new UaRequestFailedException(response.code(), body);
    }
}

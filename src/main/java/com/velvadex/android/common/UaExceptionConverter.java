/*
 * Converts a UacfApiException into a UaException whose code comes from the HTTP status. A status
 * of 0 together with a cause is wrapped whole. Statuses 400, 401, 403, 404 and 409 get their own
 * codes, and other 4xx and 5xx statuses get range codes. Anything left is checked for an
 * "access_denied" message, which counts as not authenticated, and otherwise becomes UNKNOWN,
 * keeping the response body and the source exception.
 */
package com.velvadex.android.common;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;

import io.uacf.core.api.UacfApiException;

public class UaExceptionConverter {

    private static final String ACCESS_DENIED = "access_denied";

    public static UaException convert(UacfApiException uex) {
        int statusCode = uex.getStatusCode();
        UaException exception;

        // A status of 0 without a cause does not stop here and falls through to the default
        // branch, so message "ACCESS_DENIED" with status 0 still gives NOT_AUTHENTICATED.
        if (statusCode == 0 && uex.getCause() != null) {
            exception = UaException.createUaExceptionWrapper(uex);
        } else {
            switch (statusCode) {
                case 400:
                    exception = new UaRequestFailedException(UaException.Code.BAD_REQUEST);
                    break;
                case 401:
                    exception = new UaRequestFailedException(UaException.Code.NOT_AUTHENTICATED);
                    break;
                case 403:
                    exception = new UaRequestFailedException(UaException.Code.FORBIDDEN);
                    break;
                case 404:
                    exception = new UaRequestFailedException(UaException.Code.NOT_FOUND);
                    break;
                case 409:
                    exception = new UaRequestFailedException(UaException.Code.CONFLICT);
                    break;
                default:
                    // For example 422 gives CLIENT_ERROR and 503 gives SERVER_ERROR, while 302
                    // goes on to the message check.
                    if (statusCode >= 400 && statusCode <= 499) {
                        exception = new UaRequestFailedException(UaException.Code.CLIENT_ERROR);
                    } else if (statusCode >= 500 && statusCode <= 599) {
                        exception = new UaRequestFailedException(UaException.Code.SERVER_ERROR);
                    } else if (ACCESS_DENIED.equalsIgnoreCase(uex.getMessage())) {
                        exception = new UaRequestFailedException(UaException.Code.NOT_AUTHENTICATED);
                    } else {
                        // Only this branch and the wrapper branch keep the source exception, and
                        // the status-based branches drop it.
                        exception = new UaException(UaException.Code.UNKNOWN, uex.getBody(), uex);
                    }
            }
        }

        return exception;
    }
}

/*
 * Read-only view of the current user and the app's tokens. In the client events code,
 * isValidLoginSession is checked first to choose between user and client credentials.
 */
package io.uacf.core.auth;

import io.uacf.core.app.UacfUserAccountDomain;

/**
 * What the SDKs need to know about the signed-in user and the app's tokens. The app supplies it,
 * usually backed by the identity SDK.
 */
public interface UacfAuthProvider {
   boolean isValidLoginSession();

   String getClientToken();

   String getUacfUserId();

   String getAccessToken();

   String getRefreshToken();

   String getDomainUserId();

   UacfUserAccountDomain getDomain();

   String getUserLocale();
}

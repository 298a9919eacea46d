/*
 * Single getter; the implementation returns the same string every time.
 */
package io.uacf.core.api;

/**
 * Supplies the User-Agent header the SDKs send.
 */
public interface UacfUserAgentProvider {
   String getUserAgent();
}

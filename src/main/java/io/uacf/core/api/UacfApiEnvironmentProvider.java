/*
 * Supplies the current environment. Returning null leaves ClientEventsApi without a default base
 * URL.
 */
package io.uacf.core.api;

/**
 * Hands an SDK the environment (base URL and client credentials) to talk to; asked on every
 * call, so a switched environment is seen at once.
 */
public interface UacfApiEnvironmentProvider {
   UacfApiEnvironment get();
}

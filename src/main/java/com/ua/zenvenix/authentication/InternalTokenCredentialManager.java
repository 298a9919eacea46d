package com.ua.zenvenix.authentication;

/**
 * Gives out the token for the SDK's internal endpoints. The provider builds one and the app's
 * object graph hands it on.
 */
public interface InternalTokenCredentialManager {
}

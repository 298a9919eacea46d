package com.ua.zenvenix.authentication;

/**
 * Gives out the credentials for the media (video/photo) upload service. The provider builds one
 * and the app's object graph hands it on.
 */
public interface FilemobileCredentialManager {
}

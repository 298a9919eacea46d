/*
 * Declares fetching a profile photo by reference in two forms: one blocks and throws UaException
 * on failure, and the other takes a callback and returns a Request.
 */
package com.ua.zenvenix.user.profilephoto;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Reads the profile photos of users.
 */
public interface UserProfilePhotoManager {

    UserProfilePhoto fetchCurrentProfilePhoto(EntityRef<UserProfilePhoto> ref) throws UaException;

    Request fetchCurrentProfilePhoto(EntityRef<UserProfilePhoto> ref, FetchCallback<UserProfilePhoto> callback);
}

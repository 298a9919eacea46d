/*
 * Declares a profile photo entity that gives one image URL for each of the small, medium and large
 * sizes.
 */
package com.ua.zenvenix.user.profilephoto;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * The profile photo of a user, at three sizes.
 */
public interface UserProfilePhoto extends Entity<EntityRef<UserProfilePhoto>> {

    String getSmallImageURL();

    String getMediumImageURL();

    String getLargeImageURL();
}

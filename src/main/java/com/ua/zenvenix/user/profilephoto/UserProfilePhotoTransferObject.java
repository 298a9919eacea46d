/*
 * Holds a profile photo's JSON links and turns them into a UserProfilePhotoImpl by copying the
 * link map. A null input gives null.
 */
package com.ua.zenvenix.user.profilephoto;

import com.ua.zenvenix.internal.ApiTransferObject;

/**
 * The JSON form of a profile photo: links "small", "medium" and "large" to the image sizes.
 */
public class UserProfilePhotoTransferObject extends ApiTransferObject {

    public UserProfilePhotoTransferObject() {
    }

    public static UserProfilePhotoImpl toUserProfilePhotoImpl(UserProfilePhotoTransferObject to) {
        if (to == null) {
            return null;
        }
        UserProfilePhotoImpl photo = new UserProfilePhotoImpl();
        // The links are the photo's only data, so copying the link map carries everything over.
        photo.copyLinkMap(to.getLinkMap());
        return photo;
    }
}

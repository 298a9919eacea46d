package com.ua.zenvenix.user.profilephoto;

import com.ua.zenvenix.EntityRef;

public class UserProfilePhotoRef implements EntityRef<UserProfilePhoto> {
}

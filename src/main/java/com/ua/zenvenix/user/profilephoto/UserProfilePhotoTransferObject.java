package com.ua.zenvenix.user.profilephoto;


public class UserProfilePhotoTransferObject {
}

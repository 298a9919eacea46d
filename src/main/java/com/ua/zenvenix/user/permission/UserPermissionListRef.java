package com.ua.zenvenix.user.permission;

import com.ua.zenvenix.EntityListRef;

public class UserPermissionListRef implements EntityListRef<UserPermission> {
}

package com.ua.zenvenix.user.permission;


public interface UserPermission {
}

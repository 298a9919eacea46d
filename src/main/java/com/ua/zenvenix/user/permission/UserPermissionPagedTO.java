package com.ua.zenvenix.user.permission;


public class UserPermissionPagedTO {
}

package com.ua.zenvenix.user.role;


public class UserRoleTO {
}

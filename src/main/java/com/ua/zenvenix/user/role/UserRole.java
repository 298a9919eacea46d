package com.ua.zenvenix.user.role;


public interface UserRole {
}

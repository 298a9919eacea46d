package com.ua.zenvenix.group.user;


public interface GroupUser {
}

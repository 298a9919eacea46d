package com.ua.zenvenix.friendship;


public enum FriendshipStatus {
    ACTIVE, NONE, PENDING;
}

package com.ua.zenvenix.friendship;

import com.ua.zenvenix.EntityListRef;

public class FriendshipListRef implements EntityListRef<Friendship> {
}

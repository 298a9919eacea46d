package com.ua.zenvenix.friendship;

import com.ua.zenvenix.EntityRef;

public class FriendshipRef implements EntityRef<Friendship> {
}

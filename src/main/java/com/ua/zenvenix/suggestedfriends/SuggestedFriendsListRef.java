package com.ua.zenvenix.suggestedfriends;

import com.ua.zenvenix.EntityListRef;

public class SuggestedFriendsListRef implements EntityListRef<SuggestedFriends> {
}

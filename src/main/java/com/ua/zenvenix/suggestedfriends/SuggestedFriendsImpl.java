package com.ua.zenvenix.suggestedfriends;


public class SuggestedFriendsImpl {
}

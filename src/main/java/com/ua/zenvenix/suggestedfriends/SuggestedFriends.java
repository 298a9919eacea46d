package com.ua.zenvenix.suggestedfriends;


public interface SuggestedFriends {
}

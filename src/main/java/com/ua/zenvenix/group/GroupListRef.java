package com.ua.zenvenix.group;

import com.ua.zenvenix.EntityListRef;

public class GroupListRef implements EntityListRef<Group> {
}

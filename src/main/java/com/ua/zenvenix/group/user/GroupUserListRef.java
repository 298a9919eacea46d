package com.ua.zenvenix.group.user;

import com.ua.zenvenix.EntityListRef;

public class GroupUserListRef implements EntityListRef<GroupUser> {
}

package com.ua.zenvenix.group.invite;

import com.ua.zenvenix.EntityListRef;

public class GroupInviteListRef implements EntityListRef<GroupInvite> {
}

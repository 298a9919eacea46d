package com.ua.zenvenix.group;

import com.ua.zenvenix.EntityRef;

public class GroupRef implements EntityRef<Group> {
}

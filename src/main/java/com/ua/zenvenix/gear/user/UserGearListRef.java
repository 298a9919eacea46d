package com.ua.zenvenix.gear.user;

import com.ua.zenvenix.EntityListRef;

public class UserGearListRef implements EntityListRef<UserGear> {
}

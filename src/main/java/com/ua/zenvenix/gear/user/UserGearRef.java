package com.ua.zenvenix.gear.user;

import com.ua.zenvenix.EntityRef;

public class UserGearRef implements EntityRef<UserGear> {
}

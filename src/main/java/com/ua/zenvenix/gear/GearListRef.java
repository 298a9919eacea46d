package com.ua.zenvenix.gear;

import com.ua.zenvenix.EntityListRef;

public class GearListRef implements EntityListRef<Gear> {
}

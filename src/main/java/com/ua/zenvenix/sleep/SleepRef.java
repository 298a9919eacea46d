package com.ua.zenvenix.sleep;

import com.ua.zenvenix.EntityRef;

public class SleepRef implements EntityRef<Sleep> {
}

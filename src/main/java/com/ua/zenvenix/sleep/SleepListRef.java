package com.ua.zenvenix.sleep;

import com.ua.zenvenix.EntityListRef;

public class SleepListRef implements EntityListRef<Sleep> {
}

package com.ua.qualevel.core.util;

public interface TimedEventCallback {
}

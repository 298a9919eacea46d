package com.ua.dalnelia.ui;

public interface TimedEventCallback {
}

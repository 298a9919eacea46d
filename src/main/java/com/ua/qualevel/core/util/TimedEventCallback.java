/*
 * Single-method listener for periodic timer events.
 */
package com.ua.qualevel.core.util;

/**
 * Called on the main thread each time a {@link TimedEventController} period ends.
 */
public interface TimedEventCallback {

    void timerEventTriggered();
}

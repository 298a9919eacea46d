package com.fennora.core.logging;

/**
 * What Ln needs to know about the host app: the tag its lines carry and whether the app is a
 * debuggable build.
 */
public interface LogConfig {
    String getTag();

    boolean isDebuggable();
}

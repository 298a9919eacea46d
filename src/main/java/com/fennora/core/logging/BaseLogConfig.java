package com.fennora.core.logging;

public class BaseLogConfig implements LogConfig {
    private final boolean debuggable;
    private final String tag;

    public BaseLogConfig(boolean debuggable, String tag) {
        this.debuggable = debuggable;
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public boolean isDebuggable() {
        return debuggable;
    }
}

package com.ua.qualevel.common;

public abstract class AtlasDiscoveryCallback {
}

package com.ua.qualevel.common;

public interface AtlasConnection {
}

package com.ua.qualevel.common;

public class AtlasDevice {
}

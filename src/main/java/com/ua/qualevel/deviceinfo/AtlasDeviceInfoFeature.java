package com.ua.qualevel.deviceinfo;

public class AtlasDeviceInfoFeature {
}

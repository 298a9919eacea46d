package com.ua.qualevel.core.deviceinfo.callbacks;

public interface AtlasDeviceInfoWriteDateTimeCallback {
}

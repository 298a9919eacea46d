package com.ua.qualevel.deviceinfo;

public interface AtlasDeviceInfoReadSetupDataCallback {
}

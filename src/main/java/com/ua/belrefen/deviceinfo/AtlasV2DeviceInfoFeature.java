package com.ua.belrefen.deviceinfo;

public class AtlasV2DeviceInfoFeature {
}

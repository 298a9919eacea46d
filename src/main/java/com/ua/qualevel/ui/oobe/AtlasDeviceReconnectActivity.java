package com.ua.qualevel.ui.oobe;

public class AtlasDeviceReconnectActivity {
}

package com.ua.qualevel.ui.oobe.gear;

public interface AtlasOobeGearCallback {
}

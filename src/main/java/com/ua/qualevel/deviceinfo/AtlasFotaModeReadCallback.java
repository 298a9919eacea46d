package com.ua.qualevel.deviceinfo;

public interface AtlasFotaModeReadCallback {
}

package com.ua.belrefen.autodetect;

public abstract class AtlasAutoDetectCallback {
}

package com.ua.belrefen.autodetect;

public class AtlasAutoDetectManager {
}

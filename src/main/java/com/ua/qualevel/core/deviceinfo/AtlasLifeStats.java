package com.ua.qualevel.core.deviceinfo;

public class AtlasLifeStats {
}

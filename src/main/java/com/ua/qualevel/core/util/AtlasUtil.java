package com.ua.qualevel.core.util;

public class AtlasUtil {
}

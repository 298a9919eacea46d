package com.ua.qualevel.ui;

public class AtlasSharedPrefUtil {
}

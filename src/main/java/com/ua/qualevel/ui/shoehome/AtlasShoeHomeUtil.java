package com.ua.qualevel.ui.shoehome;

public class AtlasShoeHomeUtil {
}

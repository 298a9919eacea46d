package com.ua.qualevel.ui.oobe;

public class AtlasOobeAnimationUtil {
}

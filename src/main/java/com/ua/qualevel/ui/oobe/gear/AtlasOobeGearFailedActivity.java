package com.ua.qualevel.ui.oobe.gear;

public class AtlasOobeGearFailedActivity {
}

package com.ua.qualevel.ui.jumptest.debugtool;

public class AtlasJumpTestDebugToolMainMenuActivity {
}

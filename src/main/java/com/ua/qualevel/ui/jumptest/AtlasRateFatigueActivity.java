package com.ua.qualevel.ui.jumptest;

public class AtlasRateFatigueActivity {
}

package com.ua.qualevel.ui.education;

public class AtlasEducationPagerAdapter {
}

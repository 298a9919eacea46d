package com.ua.qualevel.ui.jumptest.carousel;

public class AtlasJumpTestCarouselActivity {
}

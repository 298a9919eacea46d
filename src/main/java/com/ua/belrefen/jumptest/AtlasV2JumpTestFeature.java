package com.ua.belrefen.jumptest;

public class AtlasV2JumpTestFeature {
}

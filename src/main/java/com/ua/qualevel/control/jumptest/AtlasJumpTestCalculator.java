package com.ua.qualevel.control.jumptest;

public class AtlasJumpTestCalculator {
}

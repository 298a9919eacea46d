package com.ua.qualevel.control.jumptest;

public interface AtlasJumpTestController {
}

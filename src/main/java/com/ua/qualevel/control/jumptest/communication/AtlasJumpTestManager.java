package com.ua.qualevel.control.jumptest.communication;

public interface AtlasJumpTestManager {
}

package com.ua.qualevel.control.jumptest;

public class AtlasJumpTestControllerImpl {
}

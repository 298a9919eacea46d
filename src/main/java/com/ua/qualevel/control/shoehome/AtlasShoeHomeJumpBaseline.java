package com.ua.qualevel.control.shoehome;

/**
 * The jump test baseline summary shown on the shoe home screen.
 */
public interface AtlasShoeHomeJumpBaseline {
}

package com.ua.qualevel.control.shoehome;

public interface AtlasShoeWorkoutManager {
}

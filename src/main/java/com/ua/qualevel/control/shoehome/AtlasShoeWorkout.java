package com.ua.qualevel.control.shoehome;

public class AtlasShoeWorkout {
}

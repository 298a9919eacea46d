package com.ua.zenvenix.recorder;


public class RecorderCalculator {
}

package com.ua.zenvenix.sleep;


public class SleepBuilderImpl {
}

package com.ua.ralteto.ble;

public class JblModule {
}

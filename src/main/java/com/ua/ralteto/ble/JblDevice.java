package com.ua.ralteto.ble;

public class JblDevice {
}

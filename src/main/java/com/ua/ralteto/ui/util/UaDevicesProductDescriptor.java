package com.ua.ralteto.ui.util;

public class UaDevicesProductDescriptor {
}

/*
 * Subclasses supply the one product name string that these screens display.
 */
package com.ua.ralteto.ui.util;

/**
 * Names the product the headphone screens talk about; the app supplies the subclass.
 */
public abstract class UaDevicesProductDescriptor {

    public abstract String getProductName();
}

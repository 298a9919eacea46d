/*
 * Holds one static product descriptor set by a caller, exposes its product name, and formats a
 * template with a given product name.
 */
package com.ua.ralteto.ui.util;

public class UaProductStringsUtil {

    private static UaDevicesProductDescriptor devicesProductDescriptor;

    public static void setUaProductDescriptor(UaDevicesProductDescriptor descriptor) {
        devicesProductDescriptor = descriptor;
    }

    public static String getProductName() {
        // Returns null until a non-null descriptor has been set.
        return devicesProductDescriptor != null ? devicesProductDescriptor.getProductName() : null;
    }

    public static String getProductSpecificString(String productName, String stringWhichShouldIncludeProduct) {
        return String.format(stringWhichShouldIncludeProduct, productName);
    }

}

/*
 * Supplies the product name for the JBL headphones from a string resource, read through the given
 * context every time it is asked for.
 */
package com.velvadex.android.device;

import android.content.Context;

import com.velvadex.android.R;
import com.ua.ralteto.ui.util.UaDevicesProductDescriptor;

/**
 * Names the JBL heart rate headphones in the headphone screens' product-specific strings.
 */
public class JblProductDescriptor extends UaDevicesProductDescriptor {

    private final Context context;

    public JblProductDescriptor(Context context) {
        this.context = context;
    }

    public String getProductName() {
        return context.getString(R.string.ua_jbl_headphone_name);
    }
}

/*
 * Dagger binding that supplies KeyboardLayoutAdjustment through its no-argument constructor. It is
 * registered under its provide and members keys as a non-singleton, so get() builds a new instance
 * on each call.
 */
package com.velvadex.android.common;

import dagger.internal.Binding;

/**
 * Dagger bindings
 */
public final class KeyboardLayoutAdjustment$$InjectAdapter extends Binding<KeyboardLayoutAdjustment> {

    public KeyboardLayoutAdjustment$$InjectAdapter() {
        super("com.velvadex.android.common.KeyboardLayoutAdjustment",
            "members/com.velvadex.android.common.KeyboardLayoutAdjustment",
            false,
            KeyboardLayoutAdjustment.class);
    }

    @Override
    public KeyboardLayoutAdjustment get() {
        KeyboardLayoutAdjustment result = new KeyboardLayoutAdjustment();
        return result;
    }
}

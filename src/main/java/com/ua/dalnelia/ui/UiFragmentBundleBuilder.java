/*
 * Puts each value into one Bundle under a fixed string key. The fragment that reads these
 * arguments must use the same keys, and a setter that is called twice keeps the last value.
 */
package com.ua.dalnelia.ui;

import android.os.Bundle;

/**
 * Arguments of a tutorial or info page fragment: identifier (its tag), title, message, image, button and product name.
 */
public class UiFragmentBundleBuilder {

    /**
     * Keys that are never set are absent from the Bundle, so a reader falls back to its own
     * defaults.
     */
    private final Bundle bundle = new Bundle();

    public UiFragmentBundleBuilder setIdentifier(String identifier) {
        bundle.putString("identifier", identifier);
        return this;
    }

    public UiFragmentBundleBuilder setTitleStringId(int titleStringId) {
        bundle.putInt("titleStringId", titleStringId);
        return this;
    }

    public UiFragmentBundleBuilder setMessageStringId(int messageStringId) {
        bundle.putInt("messageStringId", messageStringId);
        return this;
    }

    public UiFragmentBundleBuilder setImageDrawableId(int imageSrcId) {
        bundle.putInt("imageSrcId", imageSrcId);
        return this;
    }

    public UiFragmentBundleBuilder setButtonId(int buttonStringId) {
        bundle.putInt("buttonStringId", buttonStringId);
        return this;
    }

    public UiFragmentBundleBuilder setProductName(String productName) {
        bundle.putString("productName", productName);
        return this;
    }


    /**
     * @return the fragment arguments; the identifier is also the fragment tag
     */
    public Bundle build() {
        // Returns a copy, so the builder can go on being changed or reused without altering
        // Bundles that were already built.
        return new Bundle(bundle);
    }
}

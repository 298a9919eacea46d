/*
 * Collects the arguments of a connection step fragment into a Bundle through chained setters, each
 * writing one fixed key, and build() hands out a copy. Calling a setter twice for the same key
 * keeps the last value. A key never set is simply absent from the result.
 */
package com.ua.dalnelia.ui.connection;

import android.os.Bundle;

/**
 * Arguments of a connection step fragment: identifier (its tag), texts, images and how the step shows.
 */
public class ConnectionFragmentBundleBuilder {

    /**
     * Filled by the setters and never handed out itself, so later setter calls don't change
     * bundles already built.
     */
    private final Bundle bundle = new Bundle();

    public ConnectionFragmentBundleBuilder setIdentifier(String identifier) {
        bundle.putString("identifier", identifier);
        return this;
    }

    public ConnectionFragmentBundleBuilder setTitleStringId(int titleStringId) {
        bundle.putInt("titleStringId", titleStringId);
        return this;
    }

    public ConnectionFragmentBundleBuilder setMessageStringId(int messageStringId) {
        bundle.putInt("messageStringId", messageStringId);
        return this;
    }

    /**
     * Stored under imageSrcId, a key that doesn't follow the method name.
     */
    public ConnectionFragmentBundleBuilder setImageDrawableId(int imageSrcId) {
        bundle.putInt("imageSrcId", imageSrcId);
        return this;
    }

    /**
     * Despite the method name, the value is stored under buttonStringId.
     */
    public ConnectionFragmentBundleBuilder setButtonId(int buttonStringId) {
        bundle.putInt("buttonStringId", buttonStringId);
        return this;
    }

    public ConnectionFragmentBundleBuilder setProductName(String productName) {
        bundle.putString("productName", productName);
        return this;
    }

    public ConnectionFragmentBundleBuilder setExtraTextId(int extraTextId) {
        bundle.putInt("extraTextId", extraTextId);
        return this;
    }

    public ConnectionFragmentBundleBuilder setIsImageAnimated(boolean isImageAnimated) {
        // The key, imgIsAnimationDrawable, differs from the parameter name; the reading side must
        // use this key.
        bundle.putBoolean("imgIsAnimationDrawable", isImageAnimated);
        return this;
    }

    public ConnectionFragmentBundleBuilder usesViewPager(boolean usesViewPager) {
        bundle.putBoolean("usesViewPager", usesViewPager);
        return this;
    }

    public ConnectionFragmentBundleBuilder setHeaderOnCreate(boolean headerOnCreate) {
        bundle.putBoolean("headerOnCreate", headerOnCreate);
        return this;
    }


    /**
     * @return the fragment arguments; the identifier is also the fragment tag
     */
    public Bundle build() {
        // Returns a shallow copy, so the builder can keep changing or be reused for another step
        // without altering this result.
        return new Bundle(bundle);
    }
}

/*
 * Declares the app's single Glide module, so Glide's generated API exists, and turns off the
 * manifest lookup.
 */
package com.velvadex.android.common;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor reads it and generates GlideApp,
 * GlideRequests and GlideRequest in this package, which GlideWrapper uses.
 */
@GlideModule
public final class MmfGlideModule extends AppGlideModule {

    /**
     * The app declares no Glide modules in its manifest, so Glide need not parse it.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning true would make Glide scan the manifest for modules when it starts.
        return false;
    }
}

package com.fennora.core.mapping;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson setup shared by the SDKs: only fields marked with Expose are mapped, under their Java
 * names unless a SerializedName says otherwise.
 */
public final class UacfGsonFactory {

    private UacfGsonFactory() {
    }

    public static GsonBuilder newBuilder() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
    }

    public static Gson newInstance() {
        return newBuilder().create();
    }
}

/*
 * Keeps one static list shared by the whole process. resetPhotoInfo holds the class lock while it
 * empties the list.
 */
package com.velvadex.android.api.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos taken during the workout being recorded, as their uri strings, held until the
 * workout is saved; RecordManager clears them with resetPhotoInfo when the workout stops, so the
 * next workout starts with none.
 */
public class PhotoInfo {

    private static final List<String> photoUris = new ArrayList<>();

    public static synchronized void resetPhotoInfo() {
        photoUris.clear();
    }
}

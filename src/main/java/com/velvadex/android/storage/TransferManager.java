/*
 * Copies bundled asset files into subfolders of the app cache directory: init copies six .dat
 * files into one folder and a thumbnail image into another. Each folder path is kept in a static
 * field and built from the cache dir only while that field is null, so a path assigned earlier is
 * reused and shared by all instances. Every copy passes false for overwrite, so a file already
 * present is left as is and only missing files are written. The injected Context must be set
 * before init runs.
 */
package com.velvadex.android.storage;

import android.content.Context;

import com.velvadex.android.config.qualifier.ForApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransferManager {
    @Inject
    @ForApplication
    Context context;

    /**
     * These fields are static and public, so the folder paths outlive the instance and stay
     * readable from other classes after init.
     */
    public static String sBaiduTTSEnginePath;
    public static String sGaodeMapdataPath;
    public static String sShareImagePath;

    public void init() {
        transferBaiduTTSdata();
        transferShareImage();
    }

    private void transferShareImage() {
        if (sShareImagePath == null) {
            String path = context.getCacheDir().toString();
            sShareImagePath = path + "/share_image_path";
        }
        // makeDir runs before copying so the FileOutputStream has a parent folder to create the
        // file in.
        makeDir(sShareImagePath);
        copyFromAssetsToSdcard(false, "share_thumb_bitmap.jpg", sShareImagePath + "/share_thumb_bitmap.jpg");
    }

    private void transferGaodeCustomMapData() {
        if (sGaodeMapdataPath == null) {
            String path = context.getCacheDir().toString();
            sGaodeMapdataPath = path + "/map_data";
        }
        makeDir(sGaodeMapdataPath);
        copyFromAssetsToSdcard(false, "custom_config.data", sGaodeMapdataPath + "/custom_config.data");
    }

    private void transferBaiduTTSdata() {
        if (sBaiduTTSEnginePath == null) {
            String path = context.getCacheDir().toString();
            sBaiduTTSEnginePath = path + "/baiduTTS";
        }
        makeDir(sBaiduTTSEnginePath);

        // Each file keeps its asset name, and the three under english/ lose that prefix; for
        // example, english/bd_etts_text_en.dat lands directly in the folder as
        // bd_etts_text_en.dat.
        copyFromAssetsToSdcard(false, "bd_etts_speech_female.dat", sBaiduTTSEnginePath + "/" + "bd_etts_speech_female.dat");
        copyFromAssetsToSdcard(false, "bd_etts_speech_male.dat", sBaiduTTSEnginePath + "/" + "bd_etts_speech_male.dat");
        copyFromAssetsToSdcard(false, "bd_etts_text.dat", sBaiduTTSEnginePath + "/" + "bd_etts_text.dat");

        copyFromAssetsToSdcard(false, "english/bd_etts_speech_female_en.dat", sBaiduTTSEnginePath + "/" + "bd_etts_speech_female_en.dat");
        copyFromAssetsToSdcard(false, "english/bd_etts_speech_male_en.dat", sBaiduTTSEnginePath + "/" + "bd_etts_speech_male_en.dat");
        copyFromAssetsToSdcard(false, "english/bd_etts_text_en.dat", sBaiduTTSEnginePath + "/" + "bd_etts_text_en.dat");
    }

    private void makeDir(String dir) {
        File file = new File(dir);
        // mkdirs also creates missing parent folders. Its result is not checked, so a failure
        // shows up only as an IOException when the copy opens the file.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void copyFromAssetsToSdcard(boolean isCover, String source, String dest) {
        File file = new File(dest);
        // Copies when overwrite is requested or the file is missing. A read or write error is
        // printed and any partial file is removed, so a later run copies it again.
        if (isCover || (!isCover && !file.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = context.getResources().getAssets().open(source);
                String path = dest;
                fos = new FileOutputStream(path);
                byte[] buffer = new byte[1024];
                int size = 0;
                // read returns -1 at the end of the asset, which ends the loop. Each pass writes
                // only the bytes just read, which may be fewer than 1024.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (fos != null) {
                    file.delete();
                }
            } finally {
                // Both streams are closed on every path, and a failure while closing one is
                // printed without stopping the other close.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

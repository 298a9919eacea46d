/*
 * Base for background services that upload one or more photos for an entity; subclasses supply the
 * upload and the retry notification. onHandleIntent reads the entity reference and either a single
 * URI or a comma-separated list, then passes each image with its position to attachImage.
 * attachImage calls uploadImage and turns any exception into a retry notification and a log entry.
 * Because of this, a failing image does not stop the rest of a list.
 */
package com.velvadex.android.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.gcm.NotificationChannelHelper;
import com.velvadex.android.media.MediaUploadManager;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

import javax.inject.Inject;

/**
 * Uploads photos in the background.
 */
public abstract class PhotoUploadIntentService<T extends Entity> extends BaseIntentService
{
    /**
     * Intent extra keys. When both URI and PHOTOS_INFO are present, URI takes precedence.
     */
    public static final String URI = "uri";
    public static final String PHOTOS_INFO = "photos_info";
    public static final String ENTITY_REF = "entityRef";

    @Inject
    protected MediaUploadManager mediaUploadManager;
    @Inject
    protected NotificationManager notificationManager;

    @Inject
    protected NotificationChannelHelper notificationChannelHelper;

    public PhotoUploadIntentService(String name)
    {
        super(name);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Unchecked cast: the entity type of the extra is not checked against T.
        EntityRef<T> entityRef = (EntityRef<T>) intent.getParcelableExtra(ENTITY_REF);
        Uri uri = intent.getParcelableExtra(URI);
        int index = 0;

        // A single URI gets index 0, and the list "a,b,c" gets indices 0, 1 and 2. If neither
        // extra is present, nothing is uploaded.
        if (uri != null)
        {
            attachImage(uri, entityRef, index);
        }
        else
        {
            // comma separated list of photo uris
            String photosInfo = intent.getStringExtra(PHOTOS_INFO);
            if (photosInfo != null)
            {
                String[] uris = photosInfo.split(",");
                for (String uriString : uris)
                {
                    uri = Uri.parse(uriString);
                    attachImage(uri, entityRef, index);
                    index++;
                }
            }
        }
    }

    /**
     * Catching here keeps one failed upload from ending the loop in onHandleIntent.
     */
    protected void attachImage(Uri uri, EntityRef<T> entityRef, int index)
    {
        try
        {
            uploadImage(uri, entityRef, index);
        }
        catch (Exception e)
        {
            showRetryNotification(uri, entityRef);
            MmfLogger.error("unable to upload image", e);
        }
    }

    protected abstract void showRetryNotification(Uri uri, EntityRef<T> entityRef);

    abstract protected void uploadImage(Uri uri, EntityRef<T> entityRef, int index) throws Exception;
}

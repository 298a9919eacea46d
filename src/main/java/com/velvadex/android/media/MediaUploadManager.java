/*
 * Each public method turns its photo into an entity type string, an entity id and a position, then
 * hands them to upload. upload reads the whole image through the application's content resolver
 * and posts it as a multipart form. The call carries user authentication, goes through the
 * injected OkHttp client and blocks until the reply arrives.
 */
package com.velvadex.android.media;

import android.content.Context;
import android.net.Uri;

import com.velvadex.android.api.LegacyApiHelper;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStoryBuilder;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads photos (profile photo, photos of a post, photos of a workout) as the signed-in user.
 * Each photo is read from its uri and posted with the entity it belongs to and its position among
 * that entity's photos. A failure throws, so the caller can offer a retry.
 * Runs on the caller's (background) thread.
 */
@Singleton
public class MediaUploadManager {
    private static final String URL_PATH = "media/";
    private static final MediaType IMAGE_JPEG = MediaType.parse("image/jpeg");

    static final String ENTITY_USER_PROFILE_PHOTO = "user_profile_photo";
    static final String ENTITY_ACTIVITY_STORY = "activity_story";
    static final String ENTITY_WORKOUT = "workout";

    @ForApplication
    @Inject
    Context context;
    @Inject
    OkHttpClient okHttpClient;
    @Inject
    AuthenticationManager authManager;
    @Inject
    LegacyApiHelper legacyApiHelper;

    @Inject
    public MediaUploadManager() {
    }

    public void uploadProfileImage(Uri image, EntityRef<UserProfilePhoto> profilePhotoRef) throws IOException, UaException {
        // A profile photo is always sent at position 0.
        upload(image, ENTITY_USER_PROFILE_PHOTO, profilePhotoRef.getId(), 0);
    }

    /**
     * Uploads the images the builder holds for the post, the first at the given position and each
     * next one at the position after.
     */
    public void uploadActivityStoryMedia(ActivityStoryBuilder activityStoryBuilder, EntityRef activityStoryRef, int position)
            throws IOException, UaException {
        // Post-increment gives the first image the passed position: starting from 2, three images
        // go out at 2, 3 and 4. An empty list sends nothing. An exception stops the loop, and the
        // earlier images stay uploaded.
        for (Uri image : activityStoryBuilder.getImages()) {
            upload(image, ENTITY_ACTIVITY_STORY, activityStoryRef.getId(), position++);
        }
    }

    public void uploadWorkoutMedia(Uri image, EntityRef workoutRef, int position) throws IOException, UaException {
        upload(image, ENTITY_WORKOUT, workoutRef.getId(), position);
    }

    private void upload(Uri image, String entityType, String entityId, int position) throws IOException, UaException {
        // The full image is held in memory before the request is built.
        byte[] bytes = readAll(image);

        // entity_type, entity_id and position go as text parts. The file part always has the name
        // photo.jpg and the image/jpeg type, whatever the uri holds.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("entity_type", entityType)
                .addFormDataPart("entity_id", String.valueOf(entityId))
                .addFormDataPart("position", String.valueOf(position))
                .addFormDataPart("file", "photo.jpg", RequestBody.create(IMAGE_JPEG, bytes))
                .build();

        Request.Builder builder = new Request.Builder()
                .url(legacyApiHelper.composeUrlMobile(URL_PATH, null))
                .post(body);
        // Authentication is added to the builder, so this must happen before build() below.
        authManager.addAuthentication(builder, AuthenticationType.USER);

        // execute() blocks. Try-with-resources closes the response on both the success path and
        // the throwing path. Any status outside 200 to 299 becomes an IOException.
        try (Response response = okHttpClient.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Media upload failed. status=" + response.code());
            }
            MmfLogger.debug("MediaUploadManager uploaded " + entityType + " " + entityId + " #" + position);
        }
    }

    private byte[] readAll(Uri image) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(image);
        // The content resolver can answer null instead of throwing; this turns that case into the
        // same IOException a caller already handles.
        if (input == null) {
            throw new IOException("Cannot read " + image);
        }
        // The finally block closes the stream even when a read throws.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Copies up to 8 KB at a time until read reports end of stream with -1.
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            input.close();
        }
    }
}

/*
 * Reads profile photo JSON into a UserProfilePhotoImpl. Unlike the other parsers here, it
 * implements JsonParser directly and wraps the raw stream itself.
 */
package com.ua.zenvenix.user.profilephoto;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UserProfilePhotoJsonParser implements JsonParser<UserProfilePhoto> {

    private Gson mGson;

    public UserProfilePhotoJsonParser(Gson gson) {
        mGson = gson;
    }

    /**
     * Returns the concrete implementation type, a covariant narrowing of the interface's
     * UserProfilePhoto.
     */
    @Override
    public UserProfilePhotoImpl parse(InputStream inputStream) throws IOException {

        // InputStreamReader without a charset uses the platform default encoding, and nothing is
        // closed here, so the caller keeps the stream.
        UserProfilePhotoTransferObject to = mGson.fromJson(new JsonReader(new InputStreamReader(inputStream)), UserProfilePhotoTransferObject.class);
        return UserProfilePhotoTransferObject.toUserProfilePhotoImpl(to);
    }
}

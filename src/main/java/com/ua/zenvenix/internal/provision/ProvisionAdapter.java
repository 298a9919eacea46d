/*
 * Converts provisioning data between JSON and Provision objects with Gson's streaming API. Writing
 * emits only the device id and, when present, the advertised name. Reading walks the response
 * object key by key, routes client fields onto a ProvisionImpl and user fields onto a
 * UserLinkImpl, and attaches that user link at the end. Each known key is guarded by
 * isExpectedResult, so a value of the wrong type is skipped instead of breaking the read.
 */
package com.ua.zenvenix.internal.provision;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ua.zenvenix.internal.userlink.UserLinkImpl;
import com.ua.zenvenix.user.Gender;

import java.io.IOException;

public class ProvisionAdapter extends TypeAdapter<Provision> {
    @Override
    public void write(JsonWriter jsonWriter, Provision mProvision) throws IOException {
        // device_uuid is always written; advertised_name is left out when it is null or empty, so
        // an empty name never reaches the request body.
        jsonWriter.beginObject();
        jsonWriter.name("device_uuid");
        jsonWriter.value(mProvision.getDevUuid());
        if (null != mProvision.getAdvertisingName() && !mProvision.getAdvertisingName().isEmpty()) {
            jsonWriter.name("advertised_name");
            jsonWriter.value(mProvision.getAdvertisingName());
        }
        jsonWriter.endObject();
    }

    @Override
    public Provision read(JsonReader jsonReader) throws IOException {
        // The user link is built alongside the provision and attached even when no user keys
        // appear, so every read result has a user link.
        ProvisionImpl provision = new ProvisionImpl();
        UserLinkImpl userLink = new UserLinkImpl();

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // A key that matches none of the branches below leaves its value unread; the next pass
            // sees a non-name token and skips it in the else branch, which is how unknown keys are
            // ignored.
            if (jsonReader.peek() == JsonToken.NAME) {
                String name = jsonReader.nextName();

                if (name.equals("client_id")) {
                    // A null or non-string value is consumed by isExpectedResult, and the field
                    // then stays unset.
                    if (isExpectedResult(jsonReader, JsonToken.STRING)) {
                        provision.setClientId(jsonReader.nextString());
                    }
                } else if (name.equals("client_access_token")) {
                    if (isExpectedResult(jsonReader, JsonToken.STRING)) {
                        provision.setClientAccessToken(jsonReader.nextString());
                    }
                } else if (name.equals("client_secret")) {
                    if (isExpectedResult(jsonReader, JsonToken.STRING)) {
                        provision.setClientSecret(jsonReader.nextString());
                    }
                } else if (name.equals("user_id")) {
                    if (isExpectedResult(jsonReader, JsonToken.STRING)) {
                        userLink.setUserId(jsonReader.nextString());
                    }
                } else if (name.equals("user_name")) {
                    if (isExpectedResult(jsonReader, JsonToken.STRING)) {
                        userLink.setUserName(jsonReader.nextString());
                    }
                } else if (name.equals("user_height")) {

                    // Unlike the string fields, a non-number height is explicitly set to null;
                    // user_weight below is handled the same way.
                    if (isExpectedResult(jsonReader, JsonToken.NUMBER)) {
                        userLink.setUserHeight(jsonReader.nextDouble());
                    } else {
                        userLink.setUserHeight(null);
                    }
                } else if (name.equals("user_access_token")) {
                    if (isExpectedResult(jsonReader, JsonToken.STRING)) {
                        userLink.setUserAccessToken(jsonReader.nextString());
                    }
                } else if (name.equals("user_refresh_token")) {
                    if (isExpectedResult(jsonReader, JsonToken.STRING)) {
                        userLink.setUserRefreshToken(jsonReader.nextString());
                    }
                } else if (name.equals("data_path_id")) {
                    if (isExpectedResult(jsonReader, JsonToken.STRING)) {
                        userLink.setDataPathId(jsonReader.nextString());
                    }
                } else if (name.equals("user_weight")) {
                    if (isExpectedResult(jsonReader, JsonToken.NUMBER)) {
                        userLink.setUserWeight(jsonReader.nextDouble());
                    } else {
                        userLink.setUserWeight(null);
                    }
                } else if (name.equals("user_birthdate")) {
                    if (isExpectedResult(jsonReader, JsonToken.STRING)) {
                        userLink.setUserBirthDate(jsonReader.nextString());
                    }
                } else if (name.equals("user_gender")) {
                    if (isExpectedResult(jsonReader, JsonToken.STRING)) {
                        String returnedStr = jsonReader.nextString();
                        // Only "M" and "F" are mapped; any other string leaves the gender unset.
                        if (returnedStr != null) {
                            if (returnedStr.equals("M")) {
                                userLink.setUserGender(Gender.MALE);
                            } else if (returnedStr.equals("F")) {
                                userLink.setUserGender(Gender.FEMALE);
                            }
                        }
                    }
                } else if (name.equals("user_first_name")) {
                    if (isExpectedResult(jsonReader, JsonToken.STRING)) {
                        userLink.setUserFirstName(jsonReader.nextString());
                    }
                } else if (name.equals("user_last_name")) {
                    if (isExpectedResult(jsonReader, JsonToken.STRING)) {
                        userLink.setUserLastName(jsonReader.nextString());
                    }
                } else if (name.equals("user_token_expires_in")) {
                    // Gson's nextLong throws NumberFormatException when the number is not an exact
                    // long, for example 3.5, and the expiration is then set to null; 3600 is
                    // stored as 3600. The client expiration below follows the same rule.
                    if (isExpectedResult(jsonReader, JsonToken.NUMBER)) {
                        try {
                            userLink.setUserAccessTokenExpiration(jsonReader.nextLong());
                        } catch (NumberFormatException e) {
                            userLink.setUserAccessTokenExpiration(null);
                        }
                    }
                } else if (name.equals("client_token_expires_in")) {
                    if (isExpectedResult(jsonReader, JsonToken.NUMBER)) {
                        try {
                            provision.setClientAccessTokenExpiration(jsonReader.nextLong());
                        } catch (NumberFormatException e) {
                            provision.setClientAccessTokenExpiration(null);
                        }
                    }
                }
            } else {
                jsonReader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is left just after this object for the caller.
        jsonReader.endObject();

        provision.setUserLink(userLink);
        return provision;
    }

    /**
     * @param jsonReader    The reader positioned before the value
     * @param expectedToken The expected token that is next the read
     * @return True if an expected token type was provided, False if not
     * @throws IOException
     */
    private boolean isExpectedResult(final JsonReader jsonReader, final JsonToken expectedToken) throws IOException {
        boolean rc = false;
        // On a match the value is left in place for the caller to read. Otherwise any value is
        // skipped so the reader stays on the next key; a name or the object's end is not skipped,
        // since that would swallow a key or run past the object.
        JsonToken peeked = jsonReader.peek();
        if (peeked == expectedToken) {
            rc = true;
        } else if (peeked != JsonToken.NAME && peeked != JsonToken.END_OBJECT) {
            // Undefined value.
            jsonReader.skipValue();
        }
        return rc;
    }
}

/*
 * Hand-parses the firmware list JSON with Gson's streaming reader. At the top level it reads
 * device_id and current_version; under _embedded.versions it reads each entry's firmware_version,
 * required, checksum and the first _links.download href. Unknown keys and values of the wrong type
 * are skipped instead of raising an error, so a partial response produces a partially filled list.
 */
package com.ua.zenvenix.internal.devicefirmware;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DeviceFirmwareVersionListAdapter extends TypeAdapter<DeviceFirmwareVersionList> {

    @Override
    public void write(JsonWriter out, DeviceFirmwareVersionList value) throws IOException {

    }

    @Override
    public DeviceFirmwareVersionList read(JsonReader in) throws IOException {
        DeviceFirmwareVersionList deviceFirmwareVersionList = new DeviceFirmwareVersionList();

        in.beginObject();

        // Unknown keys fall through the loop: the name has been consumed, so on the next pass the
        // peeked value is not a NAME and skipValue discards it.
        while(in.hasNext()) {


            JsonToken type = in.peek();

            if (type != JsonToken.NAME) {
                in.skipValue();
                continue;
            }

            String key = in.nextName();

            if(key.equals("device_id")) {
                // When the type does not match, isExpectedResult has already skipped the value, so
                // continue is correct either way; for example, a null device_id is skipped and the
                // field stays null.
                if (isExpectedResult(in, JsonToken.STRING)) {
                    deviceFirmwareVersionList.setDevice_id(in.nextString());
                }
                continue;
            }

            if(key.equals("current_version")) {
                if (isExpectedResult(in, JsonToken.STRING)) {
                    deviceFirmwareVersionList.setCurrent_version(in.nextString());
                }
                continue;
            }

            if(key.equals("_embedded")) {
                if(!isExpectedResult(in,JsonToken.BEGIN_OBJECT)) {
                    continue;
                }
                in.beginObject();
                // Only the first key inside _embedded is examined, and the array is read only when
                // that key is versions.
                if(in.peek() == JsonToken.NAME) {
                    if(in.nextName().equals("versions")) {
                        readFirmwareArray(in, deviceFirmwareVersionList);
                    }
                }
                in.endObject();
                continue;
            }
        }
        
        in.endObject();
        return deviceFirmwareVersionList;
    }

    /**
     * Non-object elements such as null are skipped; each object becomes one DeviceFirmwareVersion,
     * appended in array order.
     */
    private void readFirmwareArray(JsonReader in, DeviceFirmwareVersionList list) throws IOException {
        in.beginArray();
        while(in.hasNext()) {
            if(in.peek() == JsonToken.BEGIN_OBJECT) {
                readFirmwareVersion(in, list);
            } else {
                in.skipValue();
            }
        }
        in.endArray();
    }

    private void readFirmwareVersion(JsonReader in, DeviceFirmwareVersionList list) throws IOException {
        DeviceFirmwareVersion version = new DeviceFirmwareVersion();

        in.beginObject();

        while(in.hasNext()) {
            if(in.peek() != JsonToken.NAME) {
                in.skipValue();
                continue;
            }

            String key = in.nextName();

            if(key.equals("firmware_version")) {
                if(isExpectedResult(in, JsonToken.STRING)) {
                    version.setFwVersion(in.nextString());
                }
                continue;
            }

            if(key.equals("required")) {
                // The flag stays false unless the value is a JSON boolean; a string such as "true"
                // is skipped.
                if(isExpectedResult(in, JsonToken.BOOLEAN)) {
                    version.setRequired(in.nextBoolean());
                }
                continue;
            }

            if(key.equals("checksum")) {
                if(isExpectedResult(in, JsonToken.STRING)) {
                    version.setChecksum(in.nextString());
                }
                continue;
            }

            if(key.equals("_links")) {
                if(!isExpectedResult(in,JsonToken.BEGIN_OBJECT)) {
                    continue;
                }
                readDownloadLink(in, version);
            }

        }
        in.endObject();

        // The version is added even when none of its keys were present, which gives an entry with
        // null strings and required set to false.
        list.add(version);
    }

    private void readDownloadLink(JsonReader in, DeviceFirmwareVersion version) throws IOException {
        in.beginObject();

        while(in.hasNext()) {
            if(in.peek() != JsonToken.NAME) {
                in.skipValue();
                continue;
            }

            String key = in.nextName();
            if(!key.equals("download")) {
                continue;
            }

            // Expects download to be an array whose first element is an object; only that object's
            // href is read.
            in.beginArray();
            in.beginObject();

            while(in.hasNext()) {
                if(in.peek() != JsonToken.NAME) {
                    in.skipValue();
                    continue;
                }

                key = in.nextName();
                if(key.equals("href")) {
                    if(isExpectedResult(in, JsonToken.STRING)) {
                        version.setDownloadLink(in.nextString());
                    }
                    continue;
                }
            }

            in.endObject();
            in.endArray();
        }

        in.endObject();
    }



    /**
     * Returns true only when the next token matches expected, leaving that token unread for the
     * caller. Otherwise a mismatched value is skipped so the reader sits at the next name; NAME
     * and END_OBJECT are left alone because there is no value to skip at those points.
     */
    private boolean isExpectedResult(com.google.gson.stream.JsonReader reader, JsonToken expected) throws IOException {
        boolean rc = false;

        com.google.gson.stream.JsonToken peeked = reader.peek();
        if (peeked == expected) {
            rc = true;
        } else if (peeked != com.google.gson.stream.JsonToken.NAME && peeked != com.google.gson.stream.JsonToken.END_OBJECT) {
            reader.skipValue();
        }
        return rc;
    }

}

/*
 * Wraps ISO-8601 duration text as a value object. It is compared and hashed by that text, passed
 * through a Parcel as one string, and read and written in JSON by GsonAdapter through the class's
 * @JsonAdapter annotation.
 */
package com.ua.zenvenix.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A length of time in ISO-8601 form ("P1D", "P1W", "P1M"), as goals and challenges give their
 * period. In JSON it is that text.
 */
@JsonAdapter(Period.GsonAdapter.class)
public class Period implements Parcelable {

    /**
     * Shared constants for the common periods. Any other text can be made with the constructor,
     * which does not check it.
     */
    public static final Period ONE_DAY = new Period("P1D");
    public static final Period ONE_WEEK = new Period("P1W");
    public static final Period ONE_MONTH = new Period("P1M");

    private final String value;

    public Period(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // The text is compared exactly, so "P7D" and "P1W" are not equal even though both span
        // seven days.
        return o instanceof Period && (value == null ? ((Period) o).value == null : value.equals(((Period) o).value));
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    /**
     * @return the ISO-8601 text, e.g. "P1W".
     */
    @Override
    public String toString() {
        // Returns null when the period was made from null, so callers that print it should allow
        // for that.
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public static final Parcelable.Creator<Period> CREATOR = new Parcelable.Creator<Period>() {
        @Override
        public Period createFromParcel(Parcel source) {
            return new Period(source.readString());
        }

        @Override
        public Period[] newArray(int size) {
            return new Period[size];
        }
    };

    /**
     * Reads and writes a period as its text.
     */
    public static class GsonAdapter extends TypeAdapter<Period> {
        @Override
        public void write(JsonWriter out, Period period) throws IOException {
            if (period == null) {
                out.nullValue();
            } else {
                out.value(period.value);
            }
        }

        @Override
        public Period read(JsonReader in) throws IOException {
            // A JSON null gives a null Period, not a Period holding null. nextNull must consume
            // the token so the reader moves on to the next value.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return new Period(in.nextString());
        }
    }
}

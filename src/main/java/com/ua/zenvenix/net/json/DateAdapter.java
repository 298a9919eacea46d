/*
 * Converts java.util.Date to and from the API's text form. Writing always uses one pattern, while
 * reading tries a fixed list of patterns from most to least detailed and takes the first that
 * parses. Every call makes its own UTC, US-locale, non-lenient SimpleDateFormat, so no formatter
 * state is shared between threads.
 */
package com.ua.zenvenix.net.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes dates as the REST API has them: ISO-8601 date-times in UTC such as
 * "2016-04-21T17:30:05+00:00"; fractions of a second, "Z" and other offsets are read too, as is a
 * plain "2016-04-21".
 */
public class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * With the zone set to UTC in newFormat, XXX prints a zero offset as "Z", giving for example
     * "2016-04-21T17:30:05Z".
     */
    private static final String WRITE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";
    /**
     * Order matters, because parse(String) may stop before the end of the text. If "yyyy-MM-dd"
     * came first, "2016-04-21T17:30:05+02:00" would parse as midnight UTC, and the offset-free
     * pattern would drop the +02:00. The more detailed patterns therefore come first.
     */
    private static final String[] READ_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(newFormat(WRITE_FORMAT).format(src));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Each pattern gets a fresh formatter; a ParseException only moves on to the next pattern.
        String text = json.getAsString();
        for (String format : READ_FORMATS) {
            try {
                return newFormat(format).parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        // Reached when no pattern parses, for example with "21/04/2016" or an empty string.
        throw new JsonParseException("Unparseable date: " + text);
    }

    /**
     * A new format each time, since SimpleDateFormat is not thread safe.
     */
    private static SimpleDateFormat newFormat(String pattern) {
        // Locale.US keeps digits and separators ASCII whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Times without an offset, and plain dates, are read as UTC; writing always prints UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Non-lenient, so a value such as month 13 fails this pattern instead of rolling over into
        // the next year.
        format.setLenient(false);
        return format;
    }
}

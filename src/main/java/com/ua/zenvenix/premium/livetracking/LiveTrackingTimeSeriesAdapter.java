/*
 * Converts a series of position points to and from a JSON object holding one array of points,
 * where each point is an array of a numeric offset followed by an object with lat, lng and
 * optional elevation. Writing emits the field "position"; reading takes the first field whatever
 * its name and builds WorkoutPositionEntryImpl values in array order. A null series is written as
 * JSON null.
 */
package com.ua.zenvenix.premium.livetracking;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ua.zenvenix.workout.TimeSeriesImpl;
import com.ua.zenvenix.workout.WorkoutPositionEntry;
import com.ua.zenvenix.workout.WorkoutPositionEntryImpl;

import java.io.IOException;

public class LiveTrackingTimeSeriesAdapter extends TypeAdapter<TimeSeriesImpl<WorkoutPositionEntryImpl>> {


    @Override
    public void write(JsonWriter jsonWriter, TimeSeriesImpl<WorkoutPositionEntryImpl> value) throws IOException {
        if (value != null) {
            jsonWriter.beginObject();
            jsonWriter.name("position");
            jsonWriter.beginArray();

            // Points are written in the series' iteration order.
            for (WorkoutPositionEntry positionEntry : value) {

                jsonWriter.beginArray(); // each point is own array

                // offset
                jsonWriter.value(positionEntry.getOffset());

                // each point is own object
                jsonWriter.beginObject();

                // write lat
                jsonWriter.name("lat");
                jsonWriter.value(positionEntry.getLatitude());

                // write lng
                jsonWriter.name("lng");
                jsonWriter.value(positionEntry.getLongitude());

                // write elevation
                if (positionEntry.getElevation() != null) {
                    jsonWriter.name("elevation");
                    jsonWriter.value(positionEntry.getElevation());
                }


                jsonWriter.endObject();

                // end array
                jsonWriter.endArray();
            }


            // end
            jsonWriter.endArray();
            jsonWriter.endObject();
        } else {
            jsonWriter.nullValue();
        }
    }

    @Override
    public TimeSeriesImpl<WorkoutPositionEntryImpl> read(JsonReader reader) throws IOException {
        TimeSeriesImpl<WorkoutPositionEntryImpl> positionTimeSeries = new TimeSeriesImpl<>();

        reader.beginObject();

        // An empty object yields an empty series; otherwise the first field name is read and
        // discarded, and its value is taken as the point array.
        if (reader.peek().equals(JsonToken.NAME)) {
            reader.nextName();

            reader.beginArray();

            while (reader.hasNext()) {
                // parse

                reader.beginArray();

                // offset
                double offset = reader.nextDouble();
                // Coordinates start as null, so a point missing lat, lng or elevation keeps null
                // for that value.
                Double lat = null;
                Double lon = null;
                Double elevation = null;

                reader.beginObject();

                // parse
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "lat":
                            lat = reader.nextDouble();
                            break;
                        case "lng":
                            lon = reader.nextDouble();
                            break;
                        case "elevation":
                            elevation = reader.nextDouble();
                            break;
                        default:
                            // Unknown keys inside a point are skipped, so extra fields do not
                            // break parsing.
                            reader.skipValue();


                    }
                }

                reader.endObject();

                // Constructor order is offset, elevation, lat, lon; e.g.
                // [12.5,{"lng":2.0,"lat":1.0}] gives offset 12.5, elevation null, lat 1.0, lon
                // 2.0, whatever the key order.
                positionTimeSeries.add(new WorkoutPositionEntryImpl(offset, elevation, lat, lon));

                // end array
                reader.endArray();
            }
            reader.endArray();
        }

        // end object
        reader.endObject();


        return positionTimeSeries;
    }
}

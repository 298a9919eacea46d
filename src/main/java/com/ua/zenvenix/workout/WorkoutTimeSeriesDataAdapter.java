/*
 * Converts a workout's time series between JSON and WorkoutTimeSeriesDataImpl for Gson.
 * deserialize walks every key of the object and skips keys whose value is not an array or whose
 * name is not known. For each known key it fills the matching package-private series field with
 * one entry per [offset, value] pair. serialize reads the TimeSeriesData getters and writes each
 * non-null series under the same key that deserialize reads. Position is the only series whose
 * value is an object rather than a number.
 */
package com.ua.zenvenix.workout;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads and writes a workout's time series. Each series is a key holding an array of
 * [offset, value] pairs; a position value is an object with "lat", "lng" and "elevation".
 * Series that are null are left out; unknown keys are skipped.
 */
public class WorkoutTimeSeriesDataAdapter implements JsonSerializer<TimeSeriesData>, JsonDeserializer<TimeSeriesData> {

    /**
     * These keys are shared by reading and writing, so changing one renames the series in both
     * directions.
     */
    static final String HEART_RATE = "heartrate";
    static final String SPEED = "speed";
    static final String STRIDE_CADENCE = "cadence";
    static final String CYCLING_CADENCE = "cycling_cadence";
    static final String POWER = "power";
    static final String TORQUE = "torque";
    static final String DISTANCE = "distance";
    static final String STEPS = "steps";
    static final String POSITION = "position";
    static final String TIMER_STOP = "timer_stop";
    static final String STRIDE_LENGTH = "stride_length";

    @Override
    public TimeSeriesData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON null, primitive or array yields null instead of an empty data object.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        WorkoutTimeSeriesDataImpl data = new WorkoutTimeSeriesDataImpl();
        for (String key : object.keySet()) {
            JsonElement value = object.get(key);
            // A key whose value is not an array, including a JSON null, is skipped, so that series
            // stays null.
            if (!value.isJsonArray()) {
                continue;
            }
            JsonArray array = value.getAsJsonArray();
            switch (key) {
                case HEART_RATE:
                    // The series is sized to the array length up front. An empty array gives an
                    // empty, non-null series.
                    data.heartRate = new TimeSeriesImpl<>(array.size());
                    for (JsonElement e : array) {
                        // Each element must be an array with at least two items. Otherwise Gson
                        // throws and the exception leaves deserialize, aborting the whole read.
                        JsonArray pair = e.getAsJsonArray();
                        // Heart rate values are read as int. The offset is always read as a
                        // double.
                        data.heartRate.add(new WorkoutHeartRateEntryImpl(pair.get(0).getAsDouble(), pair.get(1).getAsInt()));
                    }
                    break;
                case SPEED:
                    data.speed = new TimeSeriesImpl<>(array.size());
                    for (JsonElement e : array) {
                        JsonArray pair = e.getAsJsonArray();
                        data.speed.add(new WorkoutSpeedEntryImpl(pair.get(0).getAsDouble(), pair.get(1).getAsDouble()));
                    }
                    break;
                case STRIDE_CADENCE:
                    data.strideCadence = new TimeSeriesImpl<>(array.size());
                    for (JsonElement e : array) {
                        JsonArray pair = e.getAsJsonArray();
                        data.strideCadence.add(new WorkoutStrideCadenceEntryImpl(pair.get(0).getAsDouble(), pair.get(1).getAsInt()));
                    }
                    break;
                case CYCLING_CADENCE:
                    data.cyclingCadence = new TimeSeriesImpl<>(array.size());
                    for (JsonElement e : array) {
                        JsonArray pair = e.getAsJsonArray();
                        data.cyclingCadence.add(new WorkoutCyclingCadenceEntryImpl(pair.get(0).getAsDouble(), pair.get(1).getAsInt()));
                    }
                    break;
                case POWER:
                    data.power = new TimeSeriesImpl<>(array.size());
                    for (JsonElement e : array) {
                        JsonArray pair = e.getAsJsonArray();
                        data.power.add(new WorkoutPowerEntryImpl(pair.get(0).getAsDouble(), pair.get(1).getAsDouble()));
                    }
                    break;
                case TORQUE:
                    data.torque = new TimeSeriesImpl<>(array.size());
                    for (JsonElement e : array) {
                        JsonArray pair = e.getAsJsonArray();
                        data.torque.add(new WorkoutTorqueEntryImpl(pair.get(0).getAsDouble(), pair.get(1).getAsDouble()));
                    }
                    break;
                case DISTANCE:
                    data.distance = new TimeSeriesImpl<>(array.size());
                    for (JsonElement e : array) {
                        JsonArray pair = e.getAsJsonArray();
                        data.distance.add(new WorkoutDistanceEntryImpl(pair.get(0).getAsDouble(), pair.get(1).getAsDouble()));
                    }
                    break;
                case STEPS:
                    data.steps = new TimeSeriesImpl<>(array.size());
                    for (JsonElement e : array) {
                        JsonArray pair = e.getAsJsonArray();
                        // Steps are read as int, which autoboxes to the Integer argument that
                        // WorkoutStepsEntryImpl takes.
                        data.steps.add(new WorkoutStepsEntryImpl(pair.get(0).getAsDouble(), pair.get(1).getAsInt()));
                    }
                    break;
                case TIMER_STOP:
                    data.timerStop = new TimeSeriesImpl<>(array.size());
                    for (JsonElement e : array) {
                        JsonArray pair = e.getAsJsonArray();
                        // Timer stop values are read as double, and serialize writes them back
                        // from getGmtSeconds.
                        data.timerStop.add(new WorkoutTimerStopEntryImpl(pair.get(0).getAsDouble(), pair.get(1).getAsDouble()));
                    }
                    break;
                case STRIDE_LENGTH:
                    data.strideLength = new TimeSeriesImpl<>(array.size());
                    for (JsonElement e : array) {
                        JsonArray pair = e.getAsJsonArray();
                        data.strideLength.add(new WorkoutStrideLengthEntryImpl(pair.get(0).getAsDouble(), pair.get(1).getAsDouble()));
                    }
                    break;
                case POSITION:
                    data.position = new TimeSeriesImpl<>(array.size());
                    for (JsonElement e : array) {
                        JsonArray pair = e.getAsJsonArray();
                        // Here the value half of the pair is an object. getDouble turns a missing
                        // or JSON-null "elevation", "lat" or "lng" into null instead of failing.
                        JsonObject point = pair.get(1).getAsJsonObject();
                        // The constructor takes its arguments as offset, elevation, latitude,
                        // longitude, which is not the order of the JSON fields.
                        data.position.add(new WorkoutPositionEntryImpl(pair.get(0).getAsDouble(),
                                getDouble(point, "elevation"), getDouble(point, "lat"), getDouble(point, "lng")));
                    }
                    break;
                // Unknown keys are ignored, so extra series in the payload do not stop the read.
                default:
                    break;
            }
        }
        return data;
    }

    private static Double getDouble(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // Returns a boxed Double so that an absent value can be told apart from 0.0.
        return value == null || value.isJsonNull() ? null : value.getAsDouble();
    }

    @Override
    public JsonElement serialize(TimeSeriesData src, Type typeOfSrc, JsonSerializationContext context) {
        // Keys are added in a fixed order. A null series is left out entirely, while an empty
        // series is written as [].
        JsonObject object = new JsonObject();
        if (src.getHeartRateTimeSeries() != null) {
            JsonArray array = new JsonArray();
            for (WorkoutHeartRateEntry entry : src.getHeartRateTimeSeries()) {
                // For example, an entry at offset 12.5 with 140 bpm becomes [12.5, 140].
                array.add(pair(entry.getOffset(), new JsonPrimitive(entry.getBpm())));
            }
            object.add(HEART_RATE, array);
        }
        if (src.getSpeedTimeSeries() != null) {
            JsonArray array = new JsonArray();
            for (WorkoutSpeedEntry entry : src.getSpeedTimeSeries()) {
                array.add(pair(entry.getOffset(), new JsonPrimitive(entry.getInstantaneousSpeed())));
            }
            object.add(SPEED, array);
        }
        if (src.getStrideCadenceTimeSeries() != null) {
            JsonArray array = new JsonArray();
            for (WorkoutStrideCadenceEntry entry : src.getStrideCadenceTimeSeries()) {
                array.add(pair(entry.getOffset(), new JsonPrimitive(entry.getInstantaneousCadence())));
            }
            object.add(STRIDE_CADENCE, array);
        }
        if (src.getCyclingCadenceTimeSeries() != null) {
            JsonArray array = new JsonArray();
            for (WorkoutCyclingCadenceEntry entry : src.getCyclingCadenceTimeSeries()) {
                array.add(pair(entry.getOffset(), new JsonPrimitive(entry.getInstantaneousCadence())));
            }
            object.add(CYCLING_CADENCE, array);
        }
        if (src.getPowerTimeSeries() != null) {
            JsonArray array = new JsonArray();
            for (WorkoutPowerEntry entry : src.getPowerTimeSeries()) {
                array.add(pair(entry.getOffset(), new JsonPrimitive(entry.getInstantaneousPower())));
            }
            object.add(POWER, array);
        }
        if (src.getTorqueTimeSeries() != null) {
            JsonArray array = new JsonArray();
            for (WorkoutTorqueEntry entry : src.getTorqueTimeSeries()) {
                array.add(pair(entry.getOffset(), new JsonPrimitive(entry.getInstantaneousTorque())));
            }
            object.add(TORQUE, array);
        }
        if (src.getDistanceTimeSeries() != null) {
            JsonArray array = new JsonArray();
            for (WorkoutDistanceEntry entry : src.getDistanceTimeSeries()) {
                array.add(pair(entry.getOffset(), new JsonPrimitive(entry.getDistance())));
            }
            object.add(DISTANCE, array);
        }
        if (src.getStepsTimeSeries() != null) {
            JsonArray array = new JsonArray();
            for (WorkoutStepsEntry entry : src.getStepsTimeSeries()) {
                array.add(pair(entry.getOffset(), new JsonPrimitive(entry.getSteps())));
            }
            object.add(STEPS, array);
        }
        if (src.getTimerStopTimeSeries() != null) {
            JsonArray array = new JsonArray();
            for (WorkoutTimerStopEntry entry : src.getTimerStopTimeSeries()) {
                array.add(pair(entry.getOffset(), new JsonPrimitive(entry.getGmtSeconds())));
            }
            object.add(TIMER_STOP, array);
        }
        if (src.getStrideLengthTimeSeries() != null) {
            JsonArray array = new JsonArray();
            for (WorkoutStrideLengthEntry entry : src.getStrideLengthTimeSeries()) {
                array.add(pair(entry.getOffset(), new JsonPrimitive(entry.getInstantaneousStrideLength())));
            }
            object.add(STRIDE_LENGTH, array);
        }
        if (src.getPositionTimeSeries() != null) {
            JsonArray array = new JsonArray();
            for (WorkoutPositionEntry entry : src.getPositionTimeSeries()) {
                JsonObject point = new JsonObject();
                // Latitude and longitude are always written, but elevation only when present. On
                // read, getDouble returns null for a missing elevation.
                point.addProperty("lat", entry.getLatitude());
                point.addProperty("lng", entry.getLongitude());
                if (entry.getElevation() != null) {
                    point.addProperty("elevation", entry.getElevation());
                }
                array.add(pair(entry.getOffset(), point));
            }
            object.add(POSITION, array);
        }
        return object;
    }

    /**
     * Builds the two-item [offset, value] array that every series uses. The value is a number, or
     * an object for position.
     */
    private static JsonArray pair(double offset, JsonElement value) {
        JsonArray pair = new JsonArray();
        pair.add(new JsonPrimitive(offset));
        pair.add(value);
        return pair;
    }
}

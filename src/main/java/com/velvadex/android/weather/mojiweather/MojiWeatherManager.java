/*
 * Fetches a location's weather on a background task and folds it into one Weather, which is posted
 * on the EventBus from onPostExecute. The requests run one after another: the current condition
 * first, then the air quality, then today's forecast through a retriever taken from the provider.
 * Only the condition is required; if it fails, the task returns at once without making the other
 * two requests. A missing air quality leaves the pollutant fields null, and a missing forecast
 * falls back to the current temperature. Both service requests share the same header layout and
 * form body layout, and differ only in URL and token.
 */
package com.velvadex.android.weather.mojiweather;

import android.location.Location;

import com.google.gson.annotations.SerializedName;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.ServerRequest;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.WeatherEvent;

import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.FormBody;

/**
 * Fetches the weather for a location from the weather service: the current condition and
 * temperature, the air quality and (through {@link WeatherForecastsRetriever}) today's forecast.
 * The result is posted as a {@link WeatherEvent}; when the current condition can't be had, the
 * posted weather is marked as an error so the cached weather is shown instead.
 */
@Singleton
public class MojiWeatherManager {

    private static final String WC_APPCODE = "YOUR_APPCODE"; // weather service appcode
    private static final String WC_CONDITION_URL = "https://aliv1.data.moji.com/whapi/json/aliweather/briefcondition";
    private static final String WC_CONDITION_TOKEN = "YOUR_TOKEN"; // token of the condition service
    private static final String WC_AQI_URL = "https://aliv1.data.moji.com/whapi/json/aliweather/briefaqi";
    private static final String WC_AQI_TOKEN = "YOUR_TOKEN"; // token of the air quality service

    @Inject
    EventBus eventBus;

    /**
     * A retriever is taken from the provider on each fetch, inside the background task.
     */
    @Inject
    Provider<WeatherForecastsRetriever> weatherForecastsRetrieverProvider;

    @Inject
    public MojiWeatherManager() {
    }

    public void fetchBaseWeather(Location location) {
        // Each call starts its own task; nothing here cancels or merges overlapping fetches, so
        // each one posts its own WeatherEvent.
        new FetchWeatherTask().execute(location);
    }

    private class FetchWeatherTask extends ExecutorTask<Location, Void, Weather> {

        @Override
        protected Weather onExecute(Location... params) {
            // Only the first location is used; fetchBaseWeather always passes exactly one.
            Location location = params[0];
            Weather weather = new Weather();

            ConditionRequest conditionRequest = new ConditionRequest();
            conditionRequest.doPostRequestNoAuth(WC_CONDITION_URL, buildHeaders(), buildBody(location, WC_CONDITION_TOKEN));
            // Any status other than 200 counts as a failure without reading the body.
            ConditionResponseTO condition = conditionRequest.getHttpStatus() == HttpURLConnection.HTTP_OK
                    ? conditionRequest.getHttpResponse() : null;
            // A 200 reply whose service code isn't WeatherForecastsResponse.OK, or which has no
            // data, also lands here, because getResponse then returns null. So does a body that
            // failed to parse.
            if (condition == null || condition.getResponse() == null) {
                MmfLogger.warn("MojiWeatherManager current condition not available. status=" + conditionRequest.getHttpStatus());
                weather.setError(true);
                weather.setHasCache(true);
                return weather;
            }
            ConditionResponseTO.Condition current = condition.getResponse();
            weather.setCurrentWeather(current.condition);
            weather.setCurrentTemperature(current.temp);

            AqiRequest aqiRequest = new AqiRequest();
            aqiRequest.doPostRequestNoAuth(WC_AQI_URL, buildHeaders(), buildBody(location, WC_AQI_TOKEN));
            // Air quality is optional: on any failure the six pollutant fields stay null, which
            // Weather.getIaqi reads as zero, giving index 0 and the first quality level.
            AqiResponseTO aqi = aqiRequest.getHttpStatus() == HttpURLConnection.HTTP_OK ? aqiRequest.getHttpResponse() : null;
            if (aqi != null && aqi.getResponse() != null) {
                AqiResponseTO.Aqi values = aqi.getResponse();
                weather.setCo(values.co);
                weather.setNo2(values.no2);
                weather.setO3(values.o3);
                weather.setPm10(values.pm10);
                weather.setPm25(values.pm25);
                weather.setSo2(values.so2);
            }

            WeatherForecastsResponse forecast = weatherForecastsRetrieverProvider.get().retrieveData(location);
            // A null forecast makes both day and night show the current temperature: a current 21
            // gives day 21 and night 21.
            if (forecast != null) {
                weather.setDayTemperature(forecast.getDaytemp());
                weather.setNightTemperature(forecast.getNighttemp());
            } else {
                weather.setDayTemperature(current.temp);
                weather.setNightTemperature(current.temp);
            }

            // Set explicitly, although a new Weather already starts with error false, so the
            // success path states both flags.
            weather.setError(false);
            weather.setHasCache(true);
            return weather;
        }

        @Override
        protected void onPostExecute(Weather weather) {
            // Posts whatever onExecute returned, including the error-flagged Weather, so
            // subscribers always hear back once per fetch.
            eventBus.post(new WeatherEvent(weather));
        }
    }

    /**
     * Header names and values alternate in one flat array: entry 0 is a name, entry 1 its value,
     * and so on.
     */
    private static String[] buildHeaders() {
        return new String[] {
                "Authorization", "APPCODE " + WC_APPCODE,
                "Content-Type", "application/x-www-form-urlencoded; charset=UTF-8"
        };
    }

    /**
     * Coordinates are sent as Java's default decimal text of the doubles; the form encoding
     * matches the Content-Type that buildHeaders sets.
     */
    private static FormBody buildBody(Location location, String token) {
        return new FormBody.Builder()
                .add("lat", String.valueOf(location.getLatitude()))
                .add("lon", String.valueOf(location.getLongitude()))
                .add("token", token)
                .build();
    }

    /**
     * The request classes differ only in the transfer object they parse the body into; a body that
     * fails to parse yields null, which onExecute treats like a failed reply.
     */
    protected static class ConditionRequest extends ServerRequest<ConditionResponseTO> {
        @Override
        public ConditionResponseTO parseResponse(InputStream responseBody) {
            return WeatherForecastsParser.fromJson(responseBody, ConditionResponseTO.class);
        }
    }

    protected static class AqiRequest extends ServerRequest<AqiResponseTO> {
        @Override
        public AqiResponseTO parseResponse(InputStream responseBody) {
            return WeatherForecastsParser.fromJson(responseBody, AqiResponseTO.class);
        }
    }

    /**
     * Current condition response.
     */
    public static class ConditionResponseTO extends WeatherForecastsParser<ConditionResponseTO.Condition> {
        @SerializedName("code")
        private String code;
        @SerializedName("data")
        private Data data;

        @Override
        public Condition getResponse() {
            // Both the HTTP status and the service's own result code must report success; a 200
            // reply carrying any other code yields null here.
            if (WeatherForecastsResponse.OK.equals(code) && data != null) {
                return data.condition;
            }
            return null;
        }

        public static class Data {
            @SerializedName("condition")
            private Condition condition;
        }

        public static class Condition {
            @SerializedName("condition")
            private String condition;
            @SerializedName("temp")
            private String temp;
        }
    }

    /**
     * Air quality response.
     */
    public static class AqiResponseTO extends WeatherForecastsParser<AqiResponseTO.Aqi> {
        @SerializedName("code")
        private String code;
        @SerializedName("data")
        private Data data;

        @Override
        public Aqi getResponse() {
            if (WeatherForecastsResponse.OK.equals(code) && data != null) {
                return data.aqi;
            }
            return null;
        }

        public static class Data {
            @SerializedName("aqi")
            private Aqi aqi;
        }

        public static class Aqi {
            @SerializedName("co")
            private String co;
            @SerializedName("no2")
            private String no2;
            @SerializedName("o3")
            private String o3;
            @SerializedName("pm10")
            private String pm10;
            @SerializedName("pm25")
            private String pm25;
            @SerializedName("so2")
            private String so2;
        }
    }
}

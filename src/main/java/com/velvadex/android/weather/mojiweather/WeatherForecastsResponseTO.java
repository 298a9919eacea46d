/*
 * Holds the JSON reply of the forecast service as Gson parses it and turns it into a
 * WeatherForecastsResponse. Gson fills the private fields from the keys named in each
 * SerializedName annotation. getResponse then reads only the status code and the first forecast
 * entry's day and night temperatures. The nested City and Rc data and the other forecast fields
 * are parsed but never read here.
 */
package com.velvadex.android.weather.mojiweather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 天气预报返回
 */

public class WeatherForecastsResponseTO extends WeatherForecastsParser<WeatherForecastsResponse> {
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;
    @SerializedName("rc")
    private Rc rc;

    /**
     * Returns null unless code equals WeatherForecastsResponse.OK. Because equals is called on
     * code, and data is read once the code matches, both must be present in the reply. With an OK
     * code but an empty or absent forecast list, the result is a response with no temperatures
     * set. For example, a six-day list yields only entry 0's tempDay and tempNight.
     */
    public WeatherForecastsResponse getResponse() {
        WeatherForecastsResponse response = null;

        if (code.equals(WeatherForecastsResponse.OK)) {
            response = new WeatherForecastsResponse();

            if (data.forecast != null && data.forecast.size() > 0) {
                // Only the first list entry is used, and its temperatures are copied as the
                // strings the service sent, without numeric parsing.
                Data.Forecast forecast = data.forecast.get(0);
                String dayTemp = forecast.tempDay;
                response.setDaytemp(dayTemp);
                String nightTemp = forecast.tempNight;
                response.setNighttemp(nightTemp);
            }
        }

        return response;
    }


    public static class Rc {
        @SerializedName("c")
        private int c;
        @SerializedName("p")
        private String p;
    }

    public static class Data {

        public static class City {
            @SerializedName("cityId")
            private int cityId;
            @SerializedName("counname")
            private String counname;
            @SerializedName("name")
            private String name;
            @SerializedName("pname")
            private String pname;
            @SerializedName("timezone")
            private String timezone;
        }

        public static class Forecast {
            @SerializedName("conditionDay")
            private String conditionDay;
            @SerializedName("conditionIdDay")
            private String conditionIdDay;
            @SerializedName("conditionIdNight")
            private String conditionIdNight;
            @SerializedName("conditionNight")
            private String conditionNight;
            @SerializedName("predictDate")
            private String predictDate;
            @SerializedName("tempDay")
            private String tempDay;
            @SerializedName("tempNight")
            private String tempNight;
            @SerializedName("updatetime")
            private String updatetime;
            @SerializedName("windDirDay")
            private String windDirDay;
            @SerializedName("windDirNight")
            private String windDirNight;
            @SerializedName("windLevelDay")
            private String windLevelDay;
            @SerializedName("windLevelNight")
            private String windLevelNight;
        }

        @SerializedName("city")
        private City city;
        @SerializedName("forecast")
        private List<Forecast> forecast;
    }
}

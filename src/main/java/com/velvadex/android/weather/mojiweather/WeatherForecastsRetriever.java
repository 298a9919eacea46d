/*
 * Fetches a short-range weather forecast for a Location by posting its latitude and longitude,
 * with an app code header and a token, to the forecast service. retrieveData sends the request
 * through WeatherServerRequest, whose parseResponse hands the body to WeatherForecastsParser to
 * build a WeatherForecastsResponseTO. That object is then converted to a WeatherForecastsResponse.
 * The last successful result is kept in a field that retrieveData and getWeatherForecastsResponse
 * share.
 */
package com.velvadex.android.weather.mojiweather;

import android.location.Location;

import com.velvadex.android.dal.ResponseCallback;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.ServerRequest;

import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.inject.Inject;

import okhttp3.FormBody;

public class WeatherForecastsRetriever extends Retriever<Location, WeatherForecastsResponse, WeatherForecastsRetriever.WeatherForecastsCallback> {
    private static final String WC_APPCODE = "YOUR_APPCODE"; // 天气服务appcode
    private static final String WC_WEATHEAQI_URL = "https://aliv1.data.moji.com/whapi/json/aliweather/briefforecast6days"; //天气预报前6天接口
    private static final String WC_TOKEN = "YOUR_TOKEN"; //请替换专享的token
    private WeatherForecastsResponse weatherForecastsResponse;

    @Inject
    public WeatherForecastsRetriever() {

    }


    @Override
    protected WeatherForecastsResponse retrieveData(Location location) {
        WeatherServerRequest request = new WeatherServerRequest();
        request.doPostRequestNoAuth(WC_WEATHEAQI_URL, buildHeaders(), buildBodys(location));
        // A response is used only when one was parsed and the status is 200. Otherwise the field
        // is left untouched, so the method returns the previous successful result, or null if
        // there has been none.
        if (request.hasHttpResponse() && request.getHttpStatus() == HttpURLConnection.HTTP_OK) {
            weatherForecastsResponse = request.getHttpResponse().getResponse();
            return weatherForecastsResponse;
        }
        return weatherForecastsResponse;
    }

    public WeatherForecastsResponse getWeatherForecastsResponse() {
        return weatherForecastsResponse;
    }

    protected static class WeatherServerRequest extends ServerRequest<WeatherForecastsResponseTO> {
        @Override
        public WeatherForecastsResponseTO parseResponse(InputStream responseBody) {
            return WeatherForecastsParser.fromJson(responseBody, WeatherForecastsResponseTO.class);
        }
    }


    /**
     * 构造头信息
     * 请替换APPCODE
     */
    private String[] buildHeaders() {
        // Entries alternate name and value: each header name sits at an even index, with its value
        // at the next odd index.
        String[] headers = {
                "Authorization"
                , "APPCODE " + WC_APPCODE // 增加header
                , "Content-Type"
                , "application/x-www-form-urlencoded; charset=UTF-8"
        };
        return headers;
    }

    /**
     * 请求的参数
     */
    private FormBody buildBodys(Location location) {


        FormBody body = new FormBody.Builder()
                .add("lat", String.valueOf(location.getLatitude()))
                .add("lon", String.valueOf(location.getLongitude()))

                .add("token", WC_TOKEN)
                .build();

        return body;
    }

    public interface WeatherForecastsCallback extends ResponseCallback<WeatherForecastsResponse> {
    }
}

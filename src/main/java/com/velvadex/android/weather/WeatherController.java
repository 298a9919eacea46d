/*
 * Shows a weather panel over the map, fed by weather fetched for the device's location and by a
 * cached copy. Bus events reach the private EventHandler, which register subscribes; a raw
 * location event triggers fetchWeather once a location is known. fetchWeather either asks
 * MojiWeatherManager to fetch or posts an error WeatherEvent, which makes the handler fall back to
 * the cache. updateWeatherUI then fills the views or hides the panel, and keeps MapController told
 * whether the panel is shown. The view setters and setMapController must all be called before
 * events arrive, since the handlers use those references without checks.
 */
package com.velvadex.android.weather;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.event.type.WeatherEvent;
import com.velvadex.android.map.MapController;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.stats.record.StatsViewChangeStartedEvent;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.weather.mojiweather.MojiWeatherManager;
import com.velvadex.android.weather.mojiweather.Weather;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class WeatherController  extends BaseController {
    @Inject
    WeatherUtils weatherUtils;
    @ForApplication
    @Inject
    Context context;
    @Inject
    MojiWeatherManager mojiWeatherManager;
    @Inject
    EventBus eventBus;
    @Inject
    RecordTimer recordTimer;
    @Inject
    LocationProvider locationProvider;

    /**
     * Starts true so that the first location event triggers a fetch. fetchWeather clears it once a
     * location is known, so later location events do not fetch again.
     */
    private boolean isFetched = true;
    /**
     * Mirrors whether the stats view is expanded; while it is true, updateWeatherUI keeps the
     * panel hidden.
     */
    private boolean isExpended = false;
    private Location location;

    private ImageView weatherIcon;
    private TextView currentTemp;
    private TextView dailyTemp;
    private TextView weatherText;
    private LinearLayout weatherLayout;

    private LinearLayout weatherQualityBackground;
    private TextView weatherQuality;
    private TextView weatherIaqiName;
    private TextView weatherIaqiValue;
    private MapController mapController;

    /**
     * The subscriptions live on this inner object rather than on the controller, which is why
     * register and unregister pass it to the bus.
     */
    private final EventHandler eventHandler = new EventHandler();

    private class EventHandler {

        @Subscribe
        public void onWeatherEvent(WeatherEvent weatherEvent) {
            // An error weather carries no fresh data, so the cached copy is shown instead. Only
            // successful results overwrite the cache.
            if (weatherEvent.getWeather().isError()) {
                Weather weather = weatherUtils.fetchCacheWeather();
                updateWeatherUI(weather);
            } else {
                weatherUtils.saveCacheWeather(weatherEvent.getWeather());
                updateWeatherUI(weatherEvent.getWeather());
            }
        }

        @Subscribe
        public void onRecordStartedEvent(RecordStartedEvent event) {
            // The panel is hidden when recording starts, and updateWeatherUI keeps it hidden for
            // as long as recording runs.
            weatherLayout.setVisibility(View.GONE);
            mapController.setWeatherLayoutExisted(false);
        }

        @Subscribe
        public void onStatsViewChangeStarted(StatsViewChangeStartedEvent event) {
            // Collapsing redraws from the cache rather than fetching. updateWeatherUI still hides
            // the panel if a recording is running or the cached weather lacks its cache flag.
            isExpended = event.isExpanded();
            if (event.isExpanded()) {
                weatherLayout.setVisibility(View.GONE);
                mapController.setWeatherLayoutExisted(false);
            } else {
                Weather weather = weatherUtils.fetchCacheWeather();
                updateWeatherUI(weather);
            }
        }

        @Subscribe
        public void onRawLocationEvent(RawLocationEvent rawLocationEvent) {
            // The location is read from the provider rather than from the event, and is kept in
            // the field for fetchWeather.
            location = locationProvider.currentLocation();
            if (location != null) {
                if (isFetched) {
                    fetchWeather();
                }
            }
        }
    }

    @Override
    public BaseController register() {
        eventBus.register(eventHandler);
        return this;
    }

    @Override
    public WeatherController unregister() {
        eventBus.unregister(eventHandler);
        return this;
    }

    /**
     * Nothing is cleared here: the fetch flag, the location and the view references all keep their
     * values.
     */
    @Override
    public WeatherController reset() {
        return this;
    }

    public void fetchWeather() {
        if (location != null) {
            // When the policy refuses a fetch, an error WeatherEvent is posted, so the handler's
            // error branch loads the cached weather. Example: a location is known but the fetch is
            // refused, so onWeatherEvent calls fetchCacheWeather and then updateWeatherUI. The
            // panel shows only if that cached copy has its cache flag set, no workout is recording
            // and the stats view is collapsed.
            boolean shouldFetch = weatherUtils.checkFetchWeatherPolicy();
            if (shouldFetch) {
                mojiWeatherManager.fetchBaseWeather(location);
            } else {
                final Weather weather = new Weather();
                weather.setError(true);
                weather.setHasCache(true);
                WeatherEvent weatherEvent = new WeatherEvent(weather);
                eventBus.post(weatherEvent);

            }
            isFetched = false;
        } else {
            // With no location the flag goes back to true, so the next location event tries again.
            isFetched = true;
        }
    }

    /**
     * Each setter stores one view or collaborator and returns this for chaining. updateWeatherUI
     * and the handlers use all of them without null checks.
     */
    public WeatherController setMapController(MapController mapController) {
        this.mapController = mapController;
        return this;
    }

    public WeatherController setWeatherIcon(ImageView weatherIcon) {
        this.weatherIcon = weatherIcon;
        return this;
    }

    public WeatherController setCurrentTempText(TextView currentTemp) {
        this.currentTemp = currentTemp;
        return this;
    }

    public WeatherController setDailyTempText(TextView dailyTemp) {
        this.dailyTemp = dailyTemp;
        return this;
    }

    public WeatherController setWeatherText(TextView weatherText) {
        this.weatherText = weatherText;
        return this;
    }

    public WeatherController setWeatherLayout(LinearLayout weatherLayout) {
        this.weatherLayout = weatherLayout;
        return this;
    }

    public WeatherController setWeatherQuality(TextView weatherQuality) {
        this.weatherQuality = weatherQuality;
        return this;
    }

    public WeatherController setWeatherQualityBackground(LinearLayout weatherQualityBackground) {
        this.weatherQualityBackground = weatherQualityBackground;
        return this;
    }

    public WeatherController setWeatherIaqiName(TextView weatherIaqiName) {
        this.weatherIaqiName = weatherIaqiName;
        return this;
    }

    public WeatherController setWeatherIaqiValue(TextView weatherIaqiValue) {
        this.weatherIaqiValue = weatherIaqiValue;
        return this;
    }

    private void updateWeatherUI(Weather weather) {
        boolean isRecording = recordTimer.isRecordingWorkout();
        // Any one of three conditions hides the panel: the weather has no cache flag, a workout is
        // recording, or the stats view is expanded.
        if (!weather.isHasCache() || isRecording || isExpended) {
            weatherLayout.setVisibility(View.GONE);
            mapController.setWeatherLayoutExisted(false);
        } else {
            currentTemp.setText(formatCurrentTemp(weather.getCurrentTemperature()));
            dailyTemp.setText(formatDailyTemp(weather.getNightTemperature(), weather.getDayTemperature()));
            weatherText.setText(context.getResources().getString(getWeatherTextResource(weather)));
            // IT'S NECESSARY FOR MARQUEE EFFECTS
            weatherText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            weatherText.setSingleLine(true);
            // A marquee TextView scrolls only while it is selected or focused, so marking it
            // selected here is what starts the scroll.
            weatherText.setSelected(true);
            weatherText.setFocusable(true);
            weatherText.setFocusableInTouchMode(true);

            weatherIcon.setImageResource(getWeatherIconResource(weather));
            weatherIaqiName.setText(weather.getIaqi().getIaqiName());
            weatherIaqiValue.setText(weather.getIaqi().getIaqiValue());
            // The quality level supplies both a string resource and a color resource. The next
            // statement casts the background to GradientDrawable, so that view's background must
            // be a shape drawable or a ClassCastException is thrown.
            weatherQuality.setText(context.getResources().getString(weather.getWeatherQuality().getLevel()));
            ((GradientDrawable) weatherQualityBackground.getBackground())
                    .setColor(context.getResources().getColor(weather.getWeatherQuality().getLevelColor()));
            weatherLayout.setVisibility(View.VISIBLE);
            // MapController is told the panel is visible, matching every hide path, which passes
            // false.
            mapController.setWeatherLayoutExisted(true);
        }
    }

    /**
     * The low value is formatted first and the high second; the caller passes the night
     * temperature, then the day temperature.
     */
    private String formatDailyTemp(String low, String high) {
        return context.getString(R.string.daily_temp, low, high);
    }

    private String formatCurrentTemp(String current) {
        return context.getString(R.string.current_temp, current);
    }

    /**
     * Returns a drawable resource id mapped from the current weather, which updateWeatherUI passes
     * to setImageResource.
     */
    public int getWeatherIconResource(Weather weather) {
        return WeatherUtils.getIconIndexByWeather(weather.getCurrentWeather());
    }

    /**
     * Returns a string resource id mapped from the current weather, which updateWeatherUI resolves
     * through getString.
     */
    public int getWeatherTextResource(Weather weather) {
        return WeatherUtils.getWeatherTextIndexByWeather(weather.getCurrentWeather());
    }
}

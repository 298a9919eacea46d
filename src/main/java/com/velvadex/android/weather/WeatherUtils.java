/*
 * Maps weather condition names to icon and text resource ids, and rations weather fetches per
 * time-of-day slot with daily counters kept in SharedPreferences, next to a cached copy of the
 * last weather reading. The first instance built in a process fills the static lookup tables and,
 * while the needCache flag is still unset, writes the initial counters; the static lookups depend
 * on that having happened. checkFetchWeatherPolicy reads counters through loadArray, which resets
 * them when the stored date is not today, then decrements the current slot and writes back through
 * cacheCounterTable and saveArray. fetchCacheWeather and saveCacheWeather use the same preferences
 * file under separate keys.
 */
package com.velvadex.android.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.weather.mojiweather.Weather;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WeatherUtils {
    @Inject
    public WeatherUtils(@ForApplication Context context) {
        this.context = context;
        // Static tables are filled once per process; later instances only keep their context.
        if(weatherIndex == null) {
            createWeatherMapTable();
            createCounterTable(this.context);
        }
    }

    private Context context;

    /**
     * Position in this list is the key for both SparseArrays below, so the three tables must keep
     * the same order and length: 44 entries, keys 0 to 43.
     */
    private static List<String> weatherIndex = null;

    private static SparseArray<Integer> weatherIconIndex = null;

    private static SparseArray<Integer> weatherString = null;

    /**
     * Replaces hour 0 so midnight falls in the last daytime slot: 24 gives (int)(2.75 * 20 / 8) =
     * 6.
     */
    private final int TIME_STANDARD = 24;

    /**
     * Slot for hours 1 to 3, the eighth counter.
     */
    private final int TIME_STANDARD_INVALIDAREA_INDEX = 7;

    /**
     * Hour at which slot 0 begins.
     */
    private final int TIME_STARTPOINT = 4;

    private String SHARED_PREFERENCES_KEY = "WeatherData";

    private void createWeatherMapTable() {

        weatherIndex = Arrays.asList("晴", "大部晴朗", "多云", "少云", "阴", "阵雨", "局部阵雨",
                "小阵雨", "强阵雨", "雷阵雨", "雷电", "雷暴",
                "雷阵雨伴有冰雹", "冰雹", "冰针", "冰粒", "雨夹雪",
                "小雨", "小到中雨", "雨", "中雨", "中到大雨", "大雨", "暴雨", "大暴雨", "特大暴雨", "大到暴雨",
                "阵雪", "小阵雪", "小雪", "中雪", "雪", "小到中雪", "大雪", "暴雪",
                "雾", "冻雾", "冻雨", "沙尘暴", "强沙尘暴", "浮尘", "尘卷风", "扬沙", "霾");
        // Several conditions share one drawable, for example keys 5 to 8 all map to weather3.
        weatherIconIndex = new SparseArray<Integer>() {{
            put(0, R.drawable.weather0);
            put(1, R.drawable.weather0);
            put(2, R.drawable.weather1);
            put(3, R.drawable.weather1);
            put(4, R.drawable.weather2);
            put(5, R.drawable.weather3);
            put(6, R.drawable.weather3);
            put(7, R.drawable.weather3);
            put(8, R.drawable.weather3);
            put(9, R.drawable.weather4);
            put(10, R.drawable.weather4);
            put(11, R.drawable.weather4);
            put(12, R.drawable.weather5);
            put(13, R.drawable.weather5);
            put(14, R.drawable.weather5);
            put(15, R.drawable.weather5);
            put(16, R.drawable.weather6);
            put(17, R.drawable.weather7);
            put(18, R.drawable.weather7);
            put(19, R.drawable.weather8);
            put(20, R.drawable.weather8);
            put(21, R.drawable.weather9);
            put(22, R.drawable.weather9);
            put(23, R.drawable.weather10);
            put(24, R.drawable.weather10);
            put(25, R.drawable.weather10);
            put(26, R.drawable.weather10);
            put(27, R.drawable.weather11);
            put(28, R.drawable.weather11);
            put(29, R.drawable.weather12);
            put(30, R.drawable.weather13);
            put(31, R.drawable.weather13);
            put(32, R.drawable.weather13);
            put(33, R.drawable.weather14);
            put(34, R.drawable.weather15);
            put(35, R.drawable.weather16);
            put(36, R.drawable.weather16);
            put(37, R.drawable.weather17);
            put(38, R.drawable.weather18);
            put(39, R.drawable.weather18);
            put(40, R.drawable.weather19);
            put(41, R.drawable.weather19);
            put(42, R.drawable.weather20);
            put(43, R.drawable.weather21);
        }};

        weatherString = new SparseArray<Integer>() {{
            put(0, R.string.weather_type_0);
            put(1, R.string.weather_type_1);
            put(2, R.string.weather_type_2);
            put(3, R.string.weather_type_3);
            put(4, R.string.weather_type_4);
            put(5, R.string.weather_type_5);
            put(6, R.string.weather_type_6);
            put(7, R.string.weather_type_7);
            put(8, R.string.weather_type_8);
            put(9, R.string.weather_type_9);
            put(10, R.string.weather_type_10);
            put(11, R.string.weather_type_11);
            put(12, R.string.weather_type_12);
            put(13, R.string.weather_type_13);
            put(14, R.string.weather_type_14);
            put(15, R.string.weather_type_15);
            put(16, R.string.weather_type_16);
            put(17, R.string.weather_type_17);
            put(18, R.string.weather_type_18);
            put(19, R.string.weather_type_19);
            put(20, R.string.weather_type_20);
            put(21, R.string.weather_type_21);
            put(22, R.string.weather_type_22);
            put(23, R.string.weather_type_23);
            put(24, R.string.weather_type_24);
            put(25, R.string.weather_type_25);
            put(26, R.string.weather_type_26);
            put(27, R.string.weather_type_27);
            put(28, R.string.weather_type_28);
            put(29, R.string.weather_type_29);
            put(30, R.string.weather_type_30);
            put(31, R.string.weather_type_31);
            put(32, R.string.weather_type_32);
            put(33, R.string.weather_type_33);
            put(34, R.string.weather_type_34);
            put(35, R.string.weather_type_35);
            put(36, R.string.weather_type_36);
            put(37, R.string.weather_type_37);
            put(38, R.string.weather_type_38);
            put(39, R.string.weather_type_39);
            put(40, R.string.weather_type_40);
            put(41, R.string.weather_type_41);
            put(42, R.string.weather_type_42);
            put(43, R.string.weather_type_43);
        }};
    }

    private void createCounterTable(Context context) {
        // needCache defaults to true and saveArray clears it, so the initial counters are written
        // only until the first save succeeds.
        if(getSharedPreferences(context).getBoolean("needCache", true)) {
            cacheCounterTable(createInitCounter());
        }
    }

    /**
     * One daily allowance per slot 0 to 7, where slot 7 covers hours 1 to 3. Arrays.asList gives a
     * fixed-size list, and the set call in checkFetchWeatherPolicy still works on it.
     */
    private List<Integer> createInitCounter() {
        return Arrays.asList(2, 2, 1, 1, 1, 2, 2, 1);
    }

    /**
     * A name not in weatherIndex makes indexOf return -1, get then yields null, and unboxing to
     * int throws NullPointerException; it also throws if no instance has been constructed yet.
     */
    public static int getIconIndexByWeather(String weather) {
        return weatherIconIndex.get(weatherIndex.indexOf(weather));
    }

    /**
     * Same lookup and failure cases as getIconIndexByWeather, against the text resource table.
     */
    public static int getWeatherTextIndexByWeather(String weather) {
        return weatherString.get(weatherIndex.indexOf(weather));
    }

    /**
     * Returns true and spends one fetch when the current slot still has allowance, otherwise false
     * without writing anything.
     */
    public boolean checkFetchWeatherPolicy() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        hour = hour == 0 ? TIME_STANDARD : hour;
        // Maps the hour of the day to a slot of the daily fetch counters
        int index = (int) (2.75 * (hour - TIME_STARTPOINT) / 8.0);
        List<Integer> currentCounter = loadArray();
        // Hour 9, for example, gives (int)(2.75 * 5 / 8) = 1, and hour 23 gives (int)(2.75 * 19 /
        // 8) = 6.
        index = filterIndex(hour, index);
        int counter = currentCounter.get(index);
        // An exhausted slot leaves storage untouched, so the stored date is not refreshed here.
        if(counter == 0) return false;
        currentCounter.set(index, --counter);
        // Saving also stamps today's date, which keeps loadArray from resetting the counters later
        // the same day.
        cacheCounterTable(currentCounter);
        return true;
    }

    // Hours before the start point all share the last counter slot
    private int filterIndex(int hour, int index) {
        // The test uses the hour because the computed index truncates toward zero: hour 2 gives
        // (int)(-0.6875) = 0, so without this hours 2 and 3 would draw on slot 0 with hours 4 to
        // 6.
        return hour < 4 ? TIME_STANDARD_INVALIDAREA_INDEX : index;
    }

    public void cacheCounterTable(List<Integer> saveCounter) {
        saveArray(saveCounter);
    }

    /**
     * Writes the list size, each value under counter plus its position, today's date and a cleared
     * needCache in one synchronous commit, and returns whether the commit succeeded.
     */
    public boolean saveArray(List<Integer> list) {
        SharedPreferences.Editor mEdit = getSharedPreferences(context).edit();
        mEdit.putBoolean("needCache", false);
        mEdit.putInt("size", list.size());
        for (int i = 0; i < list.size(); i++) {
            mEdit.remove("counter" + i);
            mEdit.putInt("counter" + i, list.get(i));
        }
        mEdit.putString("date", getCurrentDate());
        return mEdit.commit();
    }

    /**
     * A stored date that differs from today, including the default used when none was saved,
     * yields fresh initial counters; otherwise the saved counters are read back up to the stored
     * size, each missing one defaulting to 0.
     */
    public List<Integer> loadArray() {
        List<Integer> tempList = new ArrayList<>();
        String cacheDate = getSharedPreferences(context).getString("date", "2017-01-01");
        if(!cacheDate.equals(getCurrentDate())) {
            tempList = createInitCounter();
        } else {
            int size = getSharedPreferences(context).getInt("size", 0);
            for (int i = 0; i < size; i++) {
                tempList.add(getSharedPreferences(context).getInt("counter" + i, 0));
            }
        }
        return tempList;
    }

    /**
     * Formats in the device's default time zone, so the daily counter reset follows local
     * midnight.
     */
    private String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Without the saveWeather flag only hasCache is set to false and the other fields stay as the
     * Weather constructor leaves them; with it, each missing key falls back to its default string.
     */
    public Weather fetchCacheWeather() {
        Weather cacheWeather = new Weather();
        if(!getSharedPreferences(context).getBoolean("saveWeather", false)) {
            cacheWeather.setHasCache(false);
        } else {
            cacheWeather.setHasCache(true);
            cacheWeather.setCurrentTemperature(getSharedPreferences(context).getString("currenttemp", "0"));
            cacheWeather.setCurrentWeather(getSharedPreferences(context).getString("currentweather", "00"));
            cacheWeather.setDayTemperature(getSharedPreferences(context).getString("daytemp", "0"));
            cacheWeather.setNightTemperature(getSharedPreferences(context).getString("nighttemp", "0"));
            cacheWeather.setCo(getSharedPreferences(context).getString("co", "0"));
            cacheWeather.setNo2(getSharedPreferences(context).getString("no2", "0"));
            cacheWeather.setO3(getSharedPreferences(context).getString("o3", "0"));
            cacheWeather.setPm10(getSharedPreferences(context).getString("pm10", "0"));
            cacheWeather.setPm25(getSharedPreferences(context).getString("pm25", "0"));
            cacheWeather.setSo2(getSharedPreferences(context).getString("so2", "0"));
        }
        return cacheWeather;
    }

    /**
     * The flag and every field go into the same commit, so fetchCacheWeather sees them together.
     */
    public boolean saveCacheWeather(Weather weather) {
        SharedPreferences.Editor mEdit = getSharedPreferences(context).edit();
        mEdit.putBoolean("saveWeather", true);
        mEdit.putString("currenttemp", weather.getCurrentTemperature());
        mEdit.putString("currentweather", weather.getCurrentWeather());
        mEdit.putString("daytemp", weather.getDayTemperature());
        mEdit.putString("nighttemp", weather.getNightTemperature());
        mEdit.putString("co", weather.getCo());
        mEdit.putString("no2", weather.getNo2());
        mEdit.putString("o3", weather.getO3());
        mEdit.putString("pm10", weather.getPm10());
        mEdit.putString("pm25", weather.getPm25());
        mEdit.putString("so2", weather.getSo2());
        return mEdit.commit();
    }
}

/*
 * Holds one weather reading and derives the air quality from it. getIaqi works out each
 * pollutant's individual index from its concentration string by interpolating between breakpoint
 * tables, keeps the highest, and names its pollutant. getWeatherQuality then sorts that index into
 * a level that carries a label resource and a colour resource. Nothing is cached: every call
 * recomputes from the stored strings. The error and hasCache flags are set by whoever fills the
 * object and play no part in the calculation.
 */
package com.velvadex.android.weather.mojiweather;

import com.velvadex.android.R;

/**
 * The weather shown on the map screen: the current condition (one of the service's condition
 * names) and temperatures, today's day and night temperatures, and the air pollutant
 * concentrations (CO in mg/m3, the others in ug/m3) from which the air quality index is worked
 * out. All values are kept as the strings the service sends, which is also how they are cached.
 */
public class Weather {

    /**
     * Individual air quality index (IAQI) breakpoints. A concentration between two breakpoints of
     * a pollutant maps linearly onto the IAQI between the same two positions of IAQI_BREAKPOINTS.
     */
    private static final float[] IAQI_BREAKPOINTS = {0, 50, 100, 150, 200, 300, 400, 500};
    /**
     * Every pollutant table has as many entries as IAQI_BREAKPOINTS, in ascending order; iaqi
     * indexes both with the same position, so a table of any other length would misalign the
     * mapping or run past an array.
     */
    private static final float[] SO2_BREAKPOINTS = {0, 50, 150, 475, 800, 1600, 2100, 2620};
    private static final float[] NO2_BREAKPOINTS = {0, 40, 80, 180, 280, 565, 750, 940};
    private static final float[] PM10_BREAKPOINTS = {0, 50, 150, 250, 350, 420, 500, 600};
    private static final float[] CO_BREAKPOINTS = {0, 2, 4, 14, 24, 36, 48, 60};
    private static final float[] O3_BREAKPOINTS = {0, 160, 200, 300, 400, 800, 1000, 1200};
    private static final float[] PM25_BREAKPOINTS = {0, 35, 75, 115, 150, 250, 350, 500};

    private boolean error = false;
    private boolean hasCache = false;

    private String currentTemperature;
    private String currentWeather;
    private String dayTemperature;
    private String nightTemperature;

    private String co;
    private String no2;
    private String o3;
    private String pm10;
    private String pm25;
    private String so2;

    /**
     * The pollutant with the highest individual index, and that index.
     */
    public static class Iaqi {
        private final String iaqiName;
        private final int value;

        Iaqi(String iaqiName, int value) {
            this.iaqiName = iaqiName;
            this.value = value;
        }

        public String getIaqiName() {
            return iaqiName;
        }

        public String getIaqiValue() {
            return String.valueOf(value);
        }

        /**
         * The numeric form stays package-private for comparing and grading; code outside the
         * package gets the text from getIaqiValue.
         */
        int getValue() {
            return value;
        }
    }

    /**
     * Air quality levels by air quality index, each with its label and colour.
     */
    public enum WeatherQuality {
        LEVEL_1(50, R.string.air_quality_level_1, R.color.air_quality_level_1),
        LEVEL_2(100, R.string.air_quality_level_2, R.color.air_quality_level_2),
        LEVEL_3(150, R.string.air_quality_level_3, R.color.air_quality_level_3),
        LEVEL_4(200, R.string.air_quality_level_4, R.color.air_quality_level_4),
        LEVEL_5(300, R.string.air_quality_level_5, R.color.air_quality_level_5),
        LEVEL_6(Integer.MAX_VALUE, R.string.air_quality_level_6, R.color.air_quality_level_6);

        /**
         * Inclusive upper bound of this level's index range; the levels are declared in ascending
         * order of it, which fromIndex relies on.
         */
        private final int maxIndex;
        private final int level;
        private final int levelColor;

        WeatherQuality(int maxIndex, int level, int levelColor) {
            this.maxIndex = maxIndex;
            this.level = level;
            this.levelColor = levelColor;
        }

        /**
         * @return the string resource naming this level
         */
        public int getLevel() {
            return level;
        }

        /**
         * @return the colour resource of this level
         */
        public int getLevelColor() {
            return levelColor;
        }

        /**
         * Returns the first level whose bound the index doesn't exceed: 50 gives LEVEL_1, 51 and
         * 82 give LEVEL_2, and 301 gives LEVEL_6. Index 0, the result when no data is present,
         * gives LEVEL_1.
         */
        static WeatherQuality fromIndex(int index) {
            for (WeatherQuality quality : values()) {
                if (index <= quality.maxIndex) {
                    return quality;
                }
            }
            return LEVEL_6;
        }
    }

    /**
     * The air quality index is the highest of the pollutants' individual indexes; the pollutant
     * giving it is named. Missing or unreadable values count as zero.
     */
    public Iaqi getIaqi() {
        // PM2.5 is the starting candidate, so when every index is 0 the result is PM2.5 with 0.
        Iaqi best = new Iaqi("PM2.5", iaqi(pm25, PM25_BREAKPOINTS));
        best = higher(best, new Iaqi("PM10", iaqi(pm10, PM10_BREAKPOINTS)));
        best = higher(best, new Iaqi("O3", iaqi(o3, O3_BREAKPOINTS)));
        best = higher(best, new Iaqi("NO2", iaqi(no2, NO2_BREAKPOINTS)));
        best = higher(best, new Iaqi("SO2", iaqi(so2, SO2_BREAKPOINTS)));
        best = higher(best, new Iaqi("CO", iaqi(co, CO_BREAKPOINTS)));
        return best;
    }

    public WeatherQuality getWeatherQuality() {
        return WeatherQuality.fromIndex(getIaqi().getValue());
    }

    /**
     * Replaces the candidate only on a strictly higher value, so a tie keeps the pollutant checked
     * earlier: PM10 and O3 both at 82 report PM10.
     */
    private static Iaqi higher(Iaqi a, Iaqi b) {
        return b.getValue() > a.getValue() ? b : a;
    }

    /**
     * Linear interpolation within the breakpoint band holding the concentration, rounded up;
     * concentrations past the last breakpoint give the top index.
     */
    static int iaqi(String concentration, float[] breakpoints) {
        float value;
        try {
            // Surrounding whitespace is trimmed before parsing. Null, unparseable text and, just
            // below, zero or negative values all give index 0.
            value = concentration == null ? 0f : Float.parseFloat(concentration.trim());
        } catch (NumberFormatException e) {
            value = 0f;
        }
        if (value <= 0f) {
            return 0;
        }
        int last = breakpoints.length - 1;
        // At or past the top breakpoint the index is capped: a PM2.5 value of 500 or of 900 gives
        // 500.
        if (value >= breakpoints[last]) {
            return (int) IAQI_BREAKPOINTS[last];
        }
        // Steps up to the first breakpoint that isn't below the value; starting at 1, together
        // with the cap above, keeps i inside the table. A value exactly on a breakpoint stays in
        // the lower band and maps to that band's top: PM2.5 of 35 gives 50.
        int i = 1;
        while (value > breakpoints[i]) {
            i++;
        }
        // Worked example, PM2.5 of 60: the band is 35 to 75, the fraction is (60 - 35) / 40 =
        // 0.625, and the index is 50 + 0.625 * 50 = 81.25, rounded up to 82.
        float fraction = (value - breakpoints[i - 1]) / (breakpoints[i] - breakpoints[i - 1]);
        return (int) Math.ceil(IAQI_BREAKPOINTS[i - 1] + fraction * (IAQI_BREAKPOINTS[i] - IAQI_BREAKPOINTS[i - 1]));
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isHasCache() {
        return hasCache;
    }

    public void setHasCache(boolean hasCache) {
        this.hasCache = hasCache;
    }

    public String getCurrentTemperature() {
        return currentTemperature;
    }

    public void setCurrentTemperature(String currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public String getCurrentWeather() {
        return currentWeather;
    }

    public void setCurrentWeather(String currentWeather) {
        this.currentWeather = currentWeather;
    }

    public String getDayTemperature() {
        return dayTemperature;
    }

    public void setDayTemperature(String dayTemperature) {
        this.dayTemperature = dayTemperature;
    }

    public String getNightTemperature() {
        return nightTemperature;
    }

    public void setNightTemperature(String nightTemperature) {
        this.nightTemperature = nightTemperature;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getNo2() {
        return no2;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getSo2() {
        return so2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }
}

package com.ua.zenvenix;

import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;

import java.util.Calendar;

/**
 * Class that can estimate calorie burn.
 */
public class CoreCalculator {

    /**
     * Static block intended to load JNI library. The actual load library call is placed in a try-catch block since
     * there are cases when the library can fail to load while the application is still able to operate
     * (e.g. some API calls may fail but the application will not crash).
     */
    private static boolean jniLoaded = false;
    static {
        // A failed load leaves jniLoaded false, and every public method then returns 0 instead of
        // calling native code.
        try {
            // Load JNI library
            System.loadLibrary("corecalculatorjni");
            jniLoaded = true;
        }
        catch(Throwable t)
        {
            // Throwable is caught because a missing library raises UnsatisfiedLinkError, an Error
            // rather than an Exception.
            UaLog.error("EnergyExpendedCalculatorJni was NOT loaded. Entering graceful fail mode.", t);
            jniLoaded = false;
        }
    }

    /**
     * Not read or written on the Java side; only the native calls could touch it.
     */
    private long pointer = 0;

    /**
     * Constructor
     * @param user A user profile.
     */
    public CoreCalculator(User user)
    {
        // Age comes from the birthdate, 0 when it is null; gender is passed as 0 for MALE and 1
        // for any other value. Native code is called only when the library loaded, like the
        // other methods.
        if(jniLoaded) {
            initNative(getAge(user.getBirthdate()),
                    user.getWeight(),
                    user.getHeight(),
                    user.getGender() == Gender.MALE ? 0 : 1);
        }
    }

    /**
     * Get energy calories burned.
     * @param timeSinceLastInHours duration of the reading.
     * @param maxHR user's max HR.
     * @param avgHR user's average HR.
     * @param activityCategory user's activity type.
     * @return calories burned, or 0 if the native library is not loaded.
     */
    public synchronized double getEnergyExpended(double timeSinceLastInHours, int maxHR, int avgHR, int activityCategory) {
        // Each public method is synchronized so calls into the single native calculator never
        // overlap, including with close().
        if(jniLoaded) {
            return getEnergyExpenditureNative(timeSinceLastInHours, maxHR, avgHR, activityCategory);
        } else {
            return 0;
        }
    }

    /**
     * Get energy calories burned.
     * @param timeSinceLastInHours duration of the reading.
     * @param cadenceSteps steps taken.
     * @param activityCategory user's activity type.
     * @return calories burned, or 0 if the native library is not loaded.
     */
    public synchronized double getEnergyExpended(double timeSinceLastInHours, long cadenceSteps, int activityCategory) {
        if(jniLoaded) {
            return getEnergyExpenditureNative(timeSinceLastInHours, cadenceSteps, activityCategory);
        } else {
            return 0;
        }
    }

    /**
     * Get energy calories burned.
     * @param timeSinceLastInHours duration of the reading.
     * @param averageSpeed user's speed.
     * @param activityCategory user's activity type.
     * @return calories burned, or 0 if the native library is not loaded.
     */
    public synchronized double getEnergyExpended(double timeSinceLastInHours, double averageSpeed, int activityCategory) {
        if(jniLoaded) {
            return getEnergyExpenditureNative(timeSinceLastInHours, averageSpeed, activityCategory);
        } else {
            return 0;
        }
    }

    /**
     * Get energy calories burned.
     * @param timeSinceLastInHours duration of the reading.
     * @param averageSpeed user's speed.
     * @param size number of entries in the arrays.
     * @param metsArray array of MET values.
     * @param speedArray array of speeds matching the MET values.
     * @return calories burned, or 0 if the native library is not loaded.
     */
    public synchronized double getEnergyExpended(double timeSinceLastInHours, double averageSpeed, int size, double[] metsArray, double[] speedArray) {
        // size gives the entry count for both arrays; the arrays are passed through without a
        // length check here.
        if(jniLoaded) {
            return getEnergyExpenditureNative(timeSinceLastInHours, averageSpeed, size, metsArray, speedArray);
        } else {
            return 0;
        }
    }

    /**
     * Calculates Willpower
     * @param maxUserHR The hypothetical maximum HR of the user.
     * @param maxActivityHR The maximum HR of the activity.
     * @param minActivityHR The minimum HR of the activity.
     * @param avgActivityHR The average HR of the activity.
     * @param previousWP The user's previous WP.
     * @return Willpower for the activity
     */
    public synchronized double getWillpower(int maxUserHR, int maxActivityHR, int minActivityHR, int avgActivityHR, double previousWP) {
        if(jniLoaded) {
            return getWillpowerNative(maxUserHR, maxActivityHR, minActivityHR, avgActivityHR, previousWP);
        } else {
            return 0;
        }
    }

    /**
     * Finalize cleanups after object was garbage collected.
     * @throws Throwable in case of error.
     */
    @Override
    protected void finalize() throws Throwable {
        // Native memory is freed before the superclass finalizer runs.
        close();

        super.finalize();
    }

    /**
     * Free the native allocations.
     */
    private synchronized void close() {
        // freeNative is only called when the library loaded.
        if(jniLoaded) {
            freeNative();
        }
    }

    /**
     * Whole years between the birthdate and today, 0 for a null birthdate.
     */
    private int getAge(LocalDate birthdate) {
        if(birthdate == null) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();

        // getMonth() is passed straight to Calendar.set, which counts months from 0; the result is
        // right only if that value is already 0-based.
        dob.set(birthdate.getYear(), birthdate.getMonth(), birthdate.getDayOfMonth());

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // Subtract a year when today's day of year is still before the birthday's. Example: born
        // on day 200 of 1990, today day 150 of 2020 gives 30 - 1 = 29.
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return age;
    }

    /**
     * Allocate object for use in calculations.
     * @param age user's age.
     * @param weight user's weight.
     * @param height user's height.
     * @param isFemale 1 if not male, 0 if male.
     */
    private native void initNative(int age, double weight, double height, int isFemale);

    /**
     * Free calculator object allocations.
     */
    private native void freeNative();

    /**
     * Get energy calories burned.
     * @param timeSinceLastInHours duration of the reading.
     * @param maxHR user's max HR.
     * @param avgHR user's average HR.
     * @param activityCategory user's activity type.
     * @return calories burned.
     */
    private native double getEnergyExpenditureNative(double timeSinceLastInHours, int maxHR, int avgHR, int activityCategory);

    /**
     * Get energy calories burned.
     * @param timeSinceLastInHours duration of the reading.
     * @param cadenceSteps steps taken.
     * @param activityCategory user's activity type.
     * @return calories burned.
     */
    private native double getEnergyExpenditureNative(double timeSinceLastInHours, long cadenceSteps, int activityCategory);

    /**
     * Get energy calories burned.
     * @param timeSinceLastInHours duration of the reading.
     * @param averageSpeed user's speed.
     * @param activityCategory user's activity type.
     * @return calories burned.
     */
    private native double getEnergyExpenditureNative(double timeSinceLastInHours, double averageSpeed, int activityCategory);

    /**
     * Get energy calories burned.
     * @param timeSinceLastInHours duration of the reading.
     * @param averageSpeed user's speed.
     * @param size number of entries in the arrays.
     * @param metsArray array of MET values.
     * @param speedArray array of speeds matching the MET values.
     * @return calories burned.
     */
    private native double getEnergyExpenditureNative(double timeSinceLastInHours, double averageSpeed, int size, double[] metsArray, double[] speedArray);

    /**
     * Calculates Willpower
     * @param maxUserHR The hypothetical maximum HR of the user.
     * @param maxActivityHR The maximum HR of the activity.
     * @param minActivityHR The minimum HR of the activity.
     * @param avgActivityHR The average HR of the activity.
     * @param previousWP The user's previous WP.
     * @return Willpower for the activity
     */
    private native double getWillpowerNative(int maxUserHR, int maxActivityHR, int minActivityHR, int avgActivityHR, double previousWP);
}

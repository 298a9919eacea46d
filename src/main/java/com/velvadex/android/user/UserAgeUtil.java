package com.velvadex.android.user;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.user.User;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserAgeUtil {
	/**
	 * Analytics labels use "N-M" ranges; the ad labels below cover the same six bands in a
	 * different spelling.
	 */
	private static final String ANALYTICS_AGE_UNDER_18      = "0-17";
	private static final String ANALYTICS_AGE_18_TO_24      = "18-24";
	private static final String ANALYTICS_AGE_25_TO_34      = "25-34";
	private static final String ANALYTICS_AGE_35_TO_44      = "35-44";
	private static final String ANALYTICS_AGE_45_TO_54      = "45-54";
	private static final String ANALYTICS_AGE_55_OVER       = "55 +";

	private static final String AD_AGE_UNDER_18             = "under18";
	private static final String AD_AGE_18_TO_24             = "18to24";
	private static final String AD_AGE_25_TO_34             = "25to34";
	private static final String AD_AGE_35_TO_44             = "35to44";
	private static final String AD_AGE_45_TO_54             = "45to54";
	private static final String AD_AGE_55_OVER              = "55andover";


	/**
	 * Returns the users age
	 * @return the user's age, or null if the age was not available
	 */
	public static Integer getUserAge(User user) {
		Integer age = null;

		if (user != null && user.getBirthdate() != null) {
			age = extractYears(user.getBirthdate());
		}

		return age;
	}

	/**
	 * Returns (current year - birth year), minus one if the birthday (month and day) has not
	 * yet been reached this year.
	 */
	private static int extractYears(LocalDate birth) {
		// Both calendars use Locale.US so the field layout is the same for birth date and today.
		Calendar birthCal = getCalendar(birth);
		Calendar nowCal = getCalendar(null);

		// subtract year values first
		int diff = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

		// if the birthday hasn't come yet this year, subtract one
		if (birthCal.get(Calendar.MONTH) > nowCal.get(Calendar.MONTH)
				|| birthCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH)
				&& birthCal.get(Calendar.DAY_OF_MONTH) > nowCal.get(Calendar.DAY_OF_MONTH)) {

			diff--;
		}

		return diff;
	}

	/**
	 * A null date gives the current time; otherwise the given year, month and day, with the
	 * time-of-day fields zeroed.
	 */
	private static Calendar getCalendar(LocalDate date) {
		Calendar cal = Calendar.getInstance(Locale.US);
		if (date == null) {
			cal.setTime(new Date());
		} else {
			cal.set(Calendar.YEAR, date.getYear());
			// The month goes in as-is, so the comparison in extractYears only holds if LocalDate
			// months use the same numbering as Calendar.MONTH.
			cal.set(Calendar.MONTH, date.getMonth());
			cal.set(Calendar.DAY_OF_MONTH, date.getDayOfMonth());
			// HOUR is the 12-hour field; only YEAR, MONTH and DAY_OF_MONTH are read afterwards.
			cal.set(Calendar.HOUR, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
		}
		return cal;
	}

	/**
	 * Get the users age group based on their age
	 * @return The user's age group, or null if the age group could not be calculated
	 */
	public static String getAgeGroupForAds(User user) {
		Integer age = getUserAge(user);
		if (age == null) {
			return null;
		}

		String ageGroup = null;
		// The bands are contiguous, so every non-null age, even a negative one, gets a label.
		if (age < 18) {
			ageGroup = AD_AGE_UNDER_18;
		} else if (age >= 18 && age <= 24) {
			ageGroup = AD_AGE_18_TO_24;
		} else if (age >= 25 && age <= 34) {
			ageGroup = AD_AGE_25_TO_34;
		} else if (age >= 35 && age <= 44) {
			ageGroup = AD_AGE_35_TO_44;
		} else if (age >= 45 && age <= 54) {
			ageGroup = AD_AGE_45_TO_54;
		} else if (age >= 55) {
			ageGroup = AD_AGE_55_OVER;
		}

		return ageGroup;
	}

	/**
	 * Get the users age group based on their age for analytics purposes
	 * @return The user's age group, or null if the age group could not be calculated
	 */
	public static String getAgeGroupForAnalytics(User user) {
		Integer age = getUserAge(user);
		if (age == null) {
			return null;
		}

		String ageGroup = null;
		// Same thresholds as getAgeGroupForAds; keep the two in step.
		if (age < 18) {
			ageGroup = ANALYTICS_AGE_UNDER_18;
		} else if (age >= 18 && age <= 24) {
			ageGroup = ANALYTICS_AGE_18_TO_24;
		} else if (age >= 25 && age <= 34) {
			ageGroup = ANALYTICS_AGE_25_TO_34;
		} else if (age >= 35 && age <= 44) {
			ageGroup = ANALYTICS_AGE_35_TO_44;
		} else if (age >= 45 && age <= 54) {
			ageGroup = ANALYTICS_AGE_45_TO_54;
		} else if (age >= 55) {
			ageGroup = ANALYTICS_AGE_55_OVER;
		}

		return ageGroup;
	}


	/**
	 * Returns null unless height and weight are both present and positive; user must not be null.
	 */
	public static String calculateBmi(User user) {
		Double height = user.getHeight();
		Double weight = user.getWeight();

		String bmiText = null;
		if (height != null && height > 0 && weight != null && weight > 0) {

			// Formula is weight / (height squared)
			double bmi = weight / Math.pow(height,2);

			// Rounded to two decimal places.
			bmiText = String.format("%1$,.2f", bmi);
		}
		return bmiText;
	}
}

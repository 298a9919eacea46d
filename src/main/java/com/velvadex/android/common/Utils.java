/*
 * Static helpers for a workout app. Unit conversions go through meters and seconds per meter, and
 * the compound conversions chain two simple ones. Formatters turn distance, duration, pace and
 * speed into display text. Parsers fall back to 0 or null instead of throwing, and there are
 * Location serialization, locale checks, dialog and email helpers. Methods that read
 * BaseApplication.res need that static resources object set before they run, and isFastClick keeps
 * the only mutable shared state, the time of the last call.
 */
package com.velvadex.android.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.storage.UserInfo;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.Precondition;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; callers never need an instance.
 */
public class Utils {
	
	/**
	 * Delimiter used to store Location string
	 */
	public static final String LOCATIONDELIMITER = "!";
	
	/**
	 * Conversion factors are floats, so the double overloads below widen them to double and keep
	 * float precision in the factor.
	 */
	private static float KM_IN_A_MI = 1.609344f;
	private static float KILO_IN_A_LB = 2.2046225f;
	private static float CM_IN_A_INCH = 2.54f;
	/**
	 * Placeholder text that strToInt treats as "no value" and maps to 0 instead of attempting a
	 * parse.
	 */
	private static String EN_DASH = "–";
	
	/**
	 * Convert byte into unsigned int
	 * @param b byte
	 * @return Unsigned int value
	 */
	public static int byteToUnsignedInt(byte b) {
		// Keeps the low seven bits, then adds 128 when the sign bit is set: byte -1 (all bits set)
		// gives 127 + 128 = 255, and byte 5 stays 5.
		int ret = b & 0x7f;
		if ((b & 0x80) != 0) {
			ret += 128;
		}
		
		return ret;
	}
	
	
	/**
	 * Convert miles to meters
	 * @param miles Value in miles
	 * @return Value in meters
	 */
	public static float milesToMeters(float miles) {
		// 1 mile gives 1.609344 * 1000 = 1609.344 meters.
		return KM_IN_A_MI * 1000 * miles;
	}
	
	public static double milesToMeters(double miles) {
		return KM_IN_A_MI * 1000 * miles;
	}
	
	/**
	 * Convert meters to miles
	 * @param meters Value in meters
	 * @return Value in miles
	 */
	public static float metersToMiles(float meters) {
		// Inverse of milesToMeters: 1609.344 meters gives 1 mile.
		return meters / (KM_IN_A_MI * 1000);
	}
	
	public static double metersToMiles(double meters) {
		return meters / (KM_IN_A_MI * 1000);
	}
	
	
	/**
	 * Convert kilometers to meters
	 * @param km Value in km
	 * @return Value in meters
	 */
	public static float kmToMeters(float km) {
		return km * 1000;
	}
	
	public static double kmToMeters(double km) {
		return km * 1000;
	}
	
	
	public static float kilosToLbs(float kilos) {
		// Multiplies by pounds per kilogram, so 10 kg gives about 22.05 lb.
		return kilos * KILO_IN_A_LB;
	}
	
	public static double kilosToLbs(double kilos) {
		return kilos * KILO_IN_A_LB;
	}
	
	public static float lbsToKilos(float lbs) {
		return lbs / KILO_IN_A_LB; 
	}
	
	public static double lbsToKilos(double lbs) {
		return lbs / KILO_IN_A_LB; 
	}
	
	public static float cmToInches(float cm) {
		return cm / CM_IN_A_INCH;
	}
	
	public static float inchesToCm(float inches) {
		return inches * CM_IN_A_INCH;
	}

	/**
	 * Convert min/mi to seconds/meter
	 * @param minPerMiles Value in min/mile
	 * @return Value in seconds/meter
	 */
	public static double minPerMileToSecondsPerMeter(double minPerMiles) {
		// Minutes per mile times 60 gives seconds per mile, and dividing by 1609.344 gives seconds
		// per meter: 8 min/mi gives 480 / 1609.344, about 0.298 s/m.
		return 60 * minPerMiles / (KM_IN_A_MI * 1000.0);
	}
	
	/**
	 * Convert min/k to seconds/meter
	 * @param minPerKilometer Value in min/k
	 * @return Value in seconds/meter
	 */
	public static double minPerKilometerToSecondsPerMeter(double minPerKilometer) {
		return 60 * minPerKilometer / 1000;
	}
	
	/**
	 * Convert k/h to seconds/meter
	 * @param kilometersPerHour Value in k/h
	 * @return Value in seconds/meter
	 */
	public static double kilometersPerHourToSecondsPerMeter(double kilometersPerHour) {
		// Pace is the reciprocal of speed: 36 km/h gives 3600 / 36000 = 0.1 s/m. An input of 0
		// yields Infinity under double division.
		return 3600 / (1000 * kilometersPerHour);
	}
	
	/**
	 * Convert mi/h to seconds/meter
	 * @param milesPerHour Value in mi/h
	 * @return Value in seconds/meter
	 */
	public static double milesPerHourToSecondsPerMeter(double milesPerHour) {
		return 3600 / (KM_IN_A_MI * milesPerHour * 1000);
	}
	
	/**
	 * Convert mi/h to meters/second
	 * @param milesPerHour Value in mi/h
	 * @return Value in meters/second
	 */
	public static double milesPerHourToMetersPerSecond(double milesPerHour) {
		return KM_IN_A_MI * milesPerHour * 1000 / 3600;
	}
	
	/**
	 * Convert k/h to meters/second
	 * @param kilometersPerHour Value in k/h
	 * @return Value in meters/second
	 */
	public static double kilometersPerHourToMetersPerSecond(double kilometersPerHour) {
		// Goes through seconds per meter and then takes the reciprocal, so 36 km/h gives 0.1 s/m
		// and then 10 m/s.
		double spm = kilometersPerHourToSecondsPerMeter(kilometersPerHour);
		return secondsPerMeterToMetersPerSecond(spm);
	}
	
	/**
	 * Convert seconds/meter to mi/h
	 * @param secondsPerMeter Value in seconds/meter
	 * @return Value in mi/h
	 */
	public static double secondsPerMeterToMilesPerHour(double secondsPerMeter) {
		// Reciprocal of milesPerHourToSecondsPerMeter; a pace of 0 yields Infinity.
		return 3600 / (KM_IN_A_MI * secondsPerMeter * 1000);
	}
	
	/**
	 * Convert seconds/meter to k/h
	 * @param secondsPerMeter Value in seconds/meter
	 * @return Value in k/h
	 */
	public static double secondsPerMeterToKilometersPerHour(double secondsPerMeter) {
		return 3600 / (1000 * secondsPerMeter);
	}
	
	/**
	 * Convert seconds/meter to min/k
	 * @param secondsPerMeter Value in seconds/meter
	 * @return Value in min/k
	 */
	public static double secondsPerMeterToMinutesPerKilometer(double secondsPerMeter) {
		// 0.3 s/m gives 300 seconds per km, which is 5 min/km.
		return 1000 * secondsPerMeter / 60;
	}
	
	/**
	 * Convert seconds/meter to min/mi
	 * @param secondsPerMeter Value in seconds/meter
	 * @return Value in min/mi
	 */
	public static double secondsPerMeterToMinutesPerMile(double secondsPerMeter) {
		return KM_IN_A_MI * secondsPerMeter * 1000 / 60;
	}
	
	/**
	 * Convert meters/second to seconds/meter
	 * @param metersPerSecond Value in meters/second
	 * @return Value in seconds/meter
	 */
	public static double metersPerSecondToSecondsPerMeter(double metersPerSecond) {
		// Shared first step of the metersPerSecondTo* conversions below, which then apply the
		// matching secondsPerMeterTo* conversion; 0 m/s gives an Infinity pace.
		return 1 / metersPerSecond;
	}
	
	/**
	 * Convert meters/se to miles/h
	 * @param metersPerSecond Value in meters/second
	 * @return Value in miles/h
	 */
	public static double metersPerSecondToMilesPerHour(double metersPerSecond) {
		double spm = metersPerSecondToSecondsPerMeter(metersPerSecond);
		return secondsPerMeterToMilesPerHour(spm);
	}
	
	/**
	 * Convert meters/se to k/h
	 * @param metersPerSecond Value in meters/second
	 * @return Value in k/h
	 */
	public static double metersPerSecondToKilometersPerHour(double metersPerSecond) {
		double spm = metersPerSecondToSecondsPerMeter(metersPerSecond);
		return secondsPerMeterToKilometersPerHour(spm);
	}
	
	/**
	 * Convert meters/se to min/mi
	 * @param metersPerSecond Value in meters/second
	 * @return Value in min/mi
	 */
	public static double metersPerSecondToMinPerMile(double metersPerSecond) {
		double spm = metersPerSecondToSecondsPerMeter(metersPerSecond);
		return secondsPerMeterToMinutesPerMile(spm);
	}
	
	/**
	 * Convert meters/se to min/k
	 * @param metersPerSecond Value in meters/second
	 * @return Value in min/k
	 */
	public static double metersPerSecondToMinPerKilometer(double metersPerSecond) {
		double spm = metersPerSecondToSecondsPerMeter(metersPerSecond);
		return secondsPerMeterToMinutesPerKilometer(spm);
	}
	
	/**
	 * Convert seconds/meters to meters/second
	 * @param secondsPerMeter Value in seconds/meters
	 * @return Value in meters/second
	 */
	public static double secondsPerMeterToMetersPerSecond(double secondsPerMeter) {
		return 1 / secondsPerMeter;
	}
	
	public static double ftToMeters(double ft) {
		// This factor is the float 0.3048 written out in full as a double literal.
		return 0.3048000037670135498046875 * ft;
	}
	
	public static double metersToFt(double m) {
		return 3.2808399 * m; 
	}
	
	public static double metersToKM(double meters) {
		return meters / 1000 ;
	}
	
	public static float metersToKilometers(float meters) {
		return meters / 1000 ;
	}
	
	
	/**
	 * Convert seconds to string in HH:MM:SS format (Hour is omitted if no hours)
	 * @param time Time in seconds 
	 * @return String in MM:SS or HH:MM:SS format.
	 */
	public static String secs2hhmmss(long time) {
		long seconds = time;
		
		// Hours come from total minutes before the modulo steps, so 3725 seconds gives 62 minutes,
		// then 1 hour, 2 minutes and 5 seconds, shown as "01:02:05".
		long minutes = seconds / 60;
		long hours = minutes / 60;
		seconds = seconds % 60;
		minutes = minutes % 60;
		
		if (hours > 0) {
			return (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
		} else {
			// Under an hour the hour field is dropped: 125 seconds gives "02:05".
			return (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
		}
	}
	
	/**
	 * Convert mins into MM:SS format
	 * @param mins Minutes as float. (2.5 for 2:30)
	 * @return Converted string
	 */
	public static String mins2mmss(float mins) {
		try {
			// Fractional minutes become seconds: 2.5 gives 150 % 60 = 30 seconds and 2 whole
			// minutes, shown as "02:30".
			int seconds = (int)(60*mins) % 60;
			int minutes = (int)mins;
			
			return (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
		
		} catch (Exception e) {
			MmfLogger.error("Convertion exception", e);
			return "0:00";
		}
	}
	
	
	/**
	 * Convert string to long
	 * @param str
	 * @return
	 */
	public static long strToLong(String str) {
		try {
			// Null and empty input skip parsing and return 0; text that is not a number is logged
			// and also returns 0, so 0 is ambiguous to callers.
			if (!isEmpty(str)) {
				return Long.parseLong(str);
			}
		} catch (Exception e) {
			MmfLogger.error("Convertion exception", e);
		}
		
		return 0;
	}
	
	/**
	 * Convert string to int
	 * @param str
	 * @return
	 */
	public static int strToInt(String str) {
		try {
			// Besides null and empty, the en-dash placeholder also yields 0 without logging.
			if (!isEmpty(str) && !str.equals(EN_DASH)) {
				return Integer.parseInt(str);
			}
		} catch (Exception e) {
			MmfLogger.error("Convertion exception", e);
		}
		
		return 0;
	}
	
	
	
	
	/**
	 * Convert string to float
	 * @param str
	 * @return
	 */
	@Deprecated
	public static float strToFloat(String str) {
		try {
			if (!isEmpty(str)) {
				return Float.parseFloat(str);
			}
		} catch (Exception e) {
			MmfLogger.error("Convertion exception", e);
		}
		
		return 0;
	}
	
    @Deprecated
    public static double strToDouble(String str) {
    	 try {
             if (!isEmpty(str)) {
                 return Double.parseDouble(str);
             }
         } catch (Exception e) {
             MmfLogger.error("Convertion exception", e);
         }
         
         return 0;
    }
    
    public static String locationToString(Location l) {
		StringBuilder sb = new StringBuilder();
		// Writes latitude, longitude, fix time, accuracy and provider joined by "!";
		// locationFromString reads the same field order back.
		sb.append(l.getLatitude()).append(LOCATIONDELIMITER)
		.append(l.getLongitude()).append(LOCATIONDELIMITER)
		.append(l.getTime()).append(LOCATIONDELIMITER)
		.append(l.getAccuracy()).append(LOCATIONDELIMITER)
		.append(l.getProvider());
		
		return sb.toString();
	}
	
	public static Location locationFromString(String lStr) {
		try {
			if (!isEmpty(lStr)) {
				// A string with fewer than two fields fails on the longitude index, and the
				// exception handler below turns that into a null result.
				String[] split = lStr.split(LOCATIONDELIMITER);
		        // The provider is the fifth field when present; otherwise GPS is assumed. For
		        // example, "1.5!2.5" builds a GPS location with only latitude and longitude set.
		        Location location = new Location(split.length >= 5 ? split[4] : LocationManager.GPS_PROVIDER);
		        location.setLatitude(Double.parseDouble(split[0]));
		        location.setLongitude(Double.parseDouble(split[1]));
		        if (split.length >= 3) {
		        	// Time and accuracy go through the lenient parsers, so a bad field becomes 0
		        	// and the location is still returned.
		        	location.setTime(strToLong(split[2]));
		        }
		        if (split.length >= 4) {
		        	location.setAccuracy(strToFloat(split[3]));
		        }
		        return location;
			}
		} catch (Exception e) {
			MmfLogger.error("Convertion exception from " + lStr, e);
		} 
        return null;
	}
	
	/**
	 * Convert time in seconds hh:mm.ss string
	 * @param seconds
	 * @return
	 */
	public static String secondsToTimeStr(long seconds) {
		// Uses a dot before the seconds and no padding on hours: 3725 seconds gives "1:02.05".
		return String.format("%d:%02d.%02d", seconds/3600, (seconds/60)%60, seconds%60);
	}
	
	/**
	 * Capitalize string
	 * @param src
	 * @return
	 */
	public static String capitalize(String src) {
		// Only the first character changes, so "hELLO" becomes "HELLO"; null and empty both give
		// "".
		return !isEmpty(src) ? 
				Character.toUpperCase(src.charAt(0)) + src.substring(1) : "";
	}
	
	/**
	 * correct string : first char upper other char lower
	 * @param src
	 * @return
	 */
	public static String correctCase(String src){
		// Lowercases everything after the first character, so "hELLO" becomes "Hello".
		return !isEmpty(src) ? 
				Character.toUpperCase(src.charAt(0)) + src.substring(1).toLowerCase() : "";
	}
	
	
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
	
	
	
	/**
	 * Minimum gap in milliseconds that isFastClick compares against.
	 */
	private static final int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Time of the previous isFastClick call; it starts at 0, so the first call always clears the
	 * gap.
	 */
	private static long lastClickTime;


	/**
	 * Depth-first, case-insensitive search for a key anywhere in a JSON object; returns the first
	 * value found in names() order, or "" when nothing matches.
	 */
	public static String parseProfilesJson(String key, String the_json){

		String val = "";

		try{
			JSONObject myjson = new JSONObject(the_json);
			JSONArray nameArray = myjson.names();
			JSONArray valArray = myjson.toJSONArray(nameArray);

			for(int i=0;i<valArray.length();i++){
				if(nameArray.getString(i).equalsIgnoreCase(key)){
					// A match returns the value as text even when it is itself an object or array.
					return valArray.getString(i);
				}
				else
				{
					// Each non-matching value is parsed again as an object. Plain values and
					// arrays raise JSONException inside that call, which returns "", so only
					// nested objects are searched further.
					val = parseProfilesJson(key, valArray.getString(i));
					if(!isEmpty(val)) return val;
				}
			}
		}catch (JSONException e){
		}


		return val;
	}
	
	public static AlertDialog getAlertWindow(String label, String message, Context c){
	
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			} 	
		};
	
        // The dialog uses a themed wrapper around the caller's context, and its single OK button
        // only dismisses it.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(c, R.style.MmfDialog_noTitle))
                                				.setMessage(message)
                                				.setPositiveButton(R.string.ok, listener);
        
        // The title is set only when a label is given.
        if (label != null) {
        	dialogBuilder.setTitle(label);
        }
        
        if (message != null) {
        	dialogBuilder.setMessage(message);
        }
        
		return dialogBuilder.create();
	}
	
	/**
	 * Send mail with attachment
	 * @param c
	 * @param subject
	 * @param filePath
	 */
	public static void sendEmailWithAttachment(Context c, String appProviderKey, String subject, String body, String to, String cc, String bcc, String filePath){
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The new-task flag lets this start from a non-activity context; the chooser below gets
		// the same flag for the same reason.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setType("plain/text");
		
		if (to != null) {
			// Addresses are split on commas without trimming, so "a@x, b@y" passes " b@y" with its
			// leading space.
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, to.split(","));
		}
		if (cc != null) {
			intent.putExtra(android.content.Intent.EXTRA_CC, cc.split(","));
		}
		if (bcc != null) {
			intent.putExtra(android.content.Intent.EXTRA_BCC, bcc.split(","));
		}
		
		if (subject != null) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		
		if (body != null) {
			intent.putExtra(Intent.EXTRA_TEXT, body);
		}
		
		if (filePath != null) {
			// The attachment is shared as a content URI from the FileProvider registered under
			// appProviderKey; that file has to lie in a path the provider is configured to serve,
			// or getUriForFile throws.
			Uri logUri = FileProvider.getUriForFile(c, appProviderKey, new File (filePath));
		    intent.putExtra(Intent.EXTRA_STREAM, logUri);
		}

	    Intent chooser = Intent.createChooser(intent, c.getString(R.string.sendMail));
	    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    c.startActivity(chooser);
	}
	
	
	/**
     * Recursively delete directory
     * @param mmf
     */
    public static void deleteDir(File mmf){
    	// Children are deleted first because a directory can only be deleted once it is empty.
    	if (mmf.isDirectory())
    	{
    		String[] children = mmf.list();
    		for (int i=0; i<children.length; i++)
    		{
    			deleteDir(new File(mmf, children[i]));
    		}
    	}
    	// A failed delete is only logged; nothing is thrown, so callers cannot tell whether the
    	// tree is gone.
    	if (!mmf.delete())
    		MmfLogger.warn("Could not delete file "+mmf.getAbsolutePath());
    }
    
    public static String getDistanceText(double meters, boolean english) {
		String units;
		if (english) {
			units = BaseApplication.res.getString(R.string.mile);
		} else {
			units = BaseApplication.res.getString(R.string.km);
		}
		
		// Two decimals, padded to width 4: 5000 meters in metric gives "5.00" followed by the km
		// unit string.
		return String.format("%4.2f%s", (english) ? metersToMiles(meters) : metersToKM(meters), units);
	}
	
	
	public static String getPace(double meters, float seconds, boolean english){
		String s;
		if (meters <= 0) {
			s = "";
		} else {
			// Seconds per mile or km, rounded: 1800 seconds over 5000 meters in metric gives 360,
			// shown as "6:00".
			int secPerDist = (int) Math.round(seconds / ((english) ? metersToMiles(meters) : metersToKM(meters)));
			s = String.format("%d:%02d", secPerDist / 60, secPerDist % 60);
		}
		
		return s;
	}
	
	
	public static String getPaceText(double meters, int seconds, boolean english) {
		String string;
		// Only exactly 0 meters gives the NA text; a negative distance gets an empty pace from
		// getPace with the unit suffix still appended.
		if (meters == 0) {
			string =  BaseApplication.res.getString(R.string.NA);
		} else {
			String s = english ? 
					BaseApplication.res.getString(R.string.workoutPaceMi) :
					BaseApplication.res.getString(R.string.workoutPaceKm); 
			string = String.format("%s%s", getPace(meters, seconds, english), s);
		}
		
		return string;
	}
	
	
	
	public static String getSpeed(double meters, float seconds, boolean english){
		String s;
		if (seconds <= 0) {
			s = "";
		} else {
			// Distance in display units per hour: 5000 meters in 1800 seconds gives 3600 * 5 /
			// 1800 = 10.00.
			double conv = 3600.0 * ((english) ? metersToMiles(meters) : metersToKM(meters)) / seconds;
			s = String.format("%4.2f", conv);
		}
		
		return s;
	}
	
	public static String getSpeedText(double mDistanceMeters, int seconds, boolean english) {
		String string;
		// Zero seconds shows NA; a negative time gets an empty speed from getSpeed followed by the
		// unit suffix.
		if (seconds == 0) {
			string =  BaseApplication.res.getString(R.string.NA);
		} else {
			String s = english ? 
					BaseApplication.res.getString(R.string.workoutMph) :
					BaseApplication.res.getString(R.string.workoutKph); 
			string = String.format("%s%s", getSpeed(mDistanceMeters, seconds, english), s);
		}
		
		return string;
	}
	
	/**
	 * Workout states used by getPostMessage and getLiveTracking to pick the text for a social
	 * post.
	 */
	public enum WorkoutStatus {
			STARTED, IN_PROGRESS, COMPLETED, DONE
		}
	
	public static String getWebLink(String userId, String workoutId){
		
		// A non-empty workout id builds a workout page address on the site host from resources;
		// otherwise the user's profile address is used.
		if (workoutId != null && workoutId.length() > 0) {
			return String.format("http://%s/workout/%s", BaseApplication.res.getString(R.string.site), workoutId);
		} else {
			return getProfileLink(userId);
		}
		
	}
	
	public static String getLiveTrackingLink(String userId) {
		return String.format("http://%s/profile/%s/live", BaseApplication.res.getString(R.string.site), userId);
	}
	
	public static String getProfileLink(String userId){
		return String.format("http://%s/profile/%s", BaseApplication.res.getString(R.string.site), userId);
	}
	
	public static String getPostMessage(SocialNetwork socialNetwork, WorkoutStatus s) {
		
		// The -1 sentinel maps to "" at the end if no case assigns an id; all four current states
		// assign one.
		int stringId = -1;
		
		// Each state picks one of three strings: one for each of two specific networks and a
		// default for every other network.
		switch (s) {
			case STARTED:
				if (socialNetwork == SocialNetwork.WeChat) {
					stringId = R.string.postFbWorkoutStarted;
				} else if (socialNetwork == SocialNetwork.Weibo) {
					stringId = R.string.postTweetWorkoutStarted;
				} else {
					//default
					stringId = R.string.postDefaultWorkoutStarted;
				}
				break;
			case IN_PROGRESS:
				if (socialNetwork == SocialNetwork.WeChat) {
					stringId = R.string.postFbWorkoutInprogress;
				} else if (socialNetwork == SocialNetwork.Weibo) {
					stringId = R.string.postTweetWorkoutInprogress;
				} else {
					//default
					stringId = R.string.postDefaultWorkoutInprogress;
				}
				break;
			case COMPLETED:
				if (socialNetwork == SocialNetwork.WeChat) {
					stringId = R.string.postFbWorkoutCompleted;
				} else if (socialNetwork == SocialNetwork.Weibo) {
					stringId = R.string.postTweetWorkoutCompleted;
				} else {
					//default
					stringId = R.string.postDefaultWorkoutCompleted;
				}
				break;
			case DONE:
				if (socialNetwork == SocialNetwork.WeChat) {
					stringId = R.string.postFbWorkoutDone;
				} else if (socialNetwork == SocialNetwork.Weibo) {
					stringId = R.string.postTweetWorkoutDone;
				} else {
					//default
					stringId = R.string.postDefaultWorkoutDone;
				}
				break;
		}
		
		return stringId >= 0 ?  BaseApplication.res.getString(stringId) : "";
	}
	
	public static String getLiveTracking(String userId, Utils.WorkoutStatus s) {
		// Live tracking text is added only while a workout is started or in progress and the user
		// setting is on. The leading space lets it be appended directly to a post message.
		if ((s == Utils.WorkoutStatus.STARTED || s == Utils.WorkoutStatus.IN_PROGRESS) && UserInfo.getLiveTracking()) {
			return " " +  BaseApplication.res.getString(R.string.liveTrackMe, Utils.getLiveTrackingLink(userId));
		}
		
		return "";
	}
	
	public static int calculateDpiPixels(Context context, int mdpiSize) {
		// Converts dp to pixels with the context's display metrics and truncates: 10 dp at density
		// 1.5 gives 15 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mdpiSize, context.getResources().getDisplayMetrics());
	}

	public static float calculateDpi(Context context, float mdpiSize) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				mdpiSize, context.getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public static int calculateDpiPixels(int mdpiSize) {
		// Multiplies by the density from the app-wide resources object instead of a caller's
		// context, then truncates the same way.
		return (int) (mdpiSize * BaseApplication.res.getDisplayMetrics().density);
	}
	
	@Deprecated
	public static float calculateDpi(float mdpiSize) {
		return mdpiSize * BaseApplication.res.getDisplayMetrics().density;
	}
	
	public static boolean isUiThread() {
		// Threads without a Looper return null here, so they count as background threads.
		return (Looper.myLooper() != null &&
				Looper.myLooper() == Looper.getMainLooper());
	}
	
	
	public static void assertUiThread() {
	}
	
	public static void assertBackgroundThread() {
	}
	
	public static boolean isMondayFirstDayOfWeek() {
        // The first day of the week follows the default locale's calendar.
        Calendar c = Calendar.getInstance();
        return c.getFirstDayOfWeek() == Calendar.MONDAY;
	}
	
	/**
	 * Sets hour, minute and second from an exact "HH:mm:ss" string on the given calendar, leaving
	 * its date fields alone. Any malformed input leaves the calendar unchanged, and the same
	 * instance is always returned.
	 */
	public static Calendar setTimeInCalendar (Calendar calendar, String time) {
        Precondition.isNotNull(calendar);
        Precondition.isNotNull(time);
        // The length and colon checks reject "7:30:15" and "07-30-15" before any parsing.
        if (time.length() != 8) {
            return calendar;
        }
        try {
            if (!(time.substring(2,3).equals(":") && time.substring(5,6).equals(":"))) {
                return calendar;
            }
            // Parsing finishes before any field is set, so "ab:cd:ef" throws here, is logged and
            // leaves the calendar untouched. "07:30:15" sets 7, 30 and 15.
            int hours = Integer.valueOf(time.substring(0,2));
            int minutes = Integer.valueOf(time.substring(3,5));
            int seconds = Integer.valueOf(time.substring(6,8));
            if (!((hours < 24) && (hours >= 0) &&
                    (minutes < 60) && (minutes >= 0) &&
                    (seconds < 60) && (seconds >= 0))) {
                return calendar;
            }
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minutes);
            calendar.set(Calendar.SECOND, seconds);
        } catch (Exception exeption) {
            MmfLogger.error("Wrong timestamp, must be HH:mm:ss");
        }
        return calendar;
	}
	
	public static String getDayString(Context context, LocalDate localDate) {
		// The LocalDate month is passed unchanged to GregorianCalendar, which counts months from
		// 0.
		Calendar cal = new GregorianCalendar(localDate.getYear(), localDate.getMonth(), localDate.getDayOfMonth());
		String returnString;
		// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), and each value maps to its localized
		// day name.
		int day = cal.get(Calendar.DAY_OF_WEEK);
		switch(day){
			case Calendar.SUNDAY:
				returnString = context.getString(R.string.day_sunday);
				break;
			case Calendar.MONDAY:
				returnString = context.getString(R.string.day_monday);
				break;
			case Calendar.TUESDAY:
				returnString = context.getString(R.string.day_tuesday);
				break;
			case Calendar.WEDNESDAY:
				returnString = context.getString(R.string.day_wednesday);
				break;
			case Calendar.THURSDAY:
				returnString = context.getString(R.string.day_thursday);
				break;
			case Calendar.FRIDAY:
				returnString = context.getString(R.string.day_friday);
				break;
			case Calendar.SATURDAY:
				returnString = context.getString(R.string.day_saturday);
				break;
			default:
				returnString = context.getString(R.string.day_saturday);
				break;
		}
		return returnString;
	}

	public static String formatTime(Date date){
		String strDateFormat = "yyyy/MM/dd HH:mm";
		// A new formatter is made on each call because SimpleDateFormat instances are not
		// thread-safe; the pattern and locale are fixed, so output does not follow the device
		// locale.
		SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat, Locale.CHINA);
		return sdf.format(date);
	}

	public static Calendar getCalendarFromLocalDate(LocalDate localDate){
		// Built the same way as in getDayString, so both methods agree on the month convention.
		return new GregorianCalendar(localDate.getYear(), localDate.getMonth(), localDate.getDayOfMonth());
	}

	public static String getLocalizedDateFormat(String format) {
		// From API 18 the skeleton is turned into the default locale's preferred pattern, so
		// "MMMd" may become "MMM d" or "d MMM"; on older releases the skeleton is returned as it
		// is.
		return (Build.VERSION.SDK_INT >= 18)
				? DateFormat.getBestDateTimePattern(Locale.getDefault(), format)
				: format;
	}

	public static String getLocalCountry(Context context) {
		Locale locale;
		// From Android N the configuration holds a locale list and the first entry is the primary
		// one; older releases expose a single locale field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = context.getResources().getConfiguration().getLocales().get(0);
		} else {
			//noinspection deprecation
			locale = context.getResources().getConfiguration().locale;
		}

		return locale.getCountry();
	}

	public static boolean isCN(Context context) {
		String localCountry = Utils.getLocalCountry(context);
		// The country code is trimmed and compared case-insensitively, so "cn" also matches.
		return localCountry != null && localCountry.trim().equalsIgnoreCase("CN");
	}

	public static boolean isTW(Context context) {
		String localCountry = Utils.getLocalCountry(context);
		return localCountry != null && localCountry.trim().equalsIgnoreCase("TW");
	}

	public static boolean isZH(Context context) {
		return isCN(context) || isTW(context);
	}

	public static boolean isEn(Context context) {
		String localCountry = Utils.getLocalCountry(context);
		// Only the GB and US country codes count; other English-speaking regions return false.
		return localCountry != null
				&& (localCountry.trim().equalsIgnoreCase("GB")
				|| localCountry.trim().equalsIgnoreCase("US"));
	}

	public static int getWindowWidth(Context context) {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// Width in pixels of the default display, read through the older getWidth call.
		return wm.getDefaultDisplay().getWidth();
	}

	public static boolean isFastClick() {
		boolean flag = false;
		long curClickTime = System.currentTimeMillis();
		// Returns true when at least 1000 ms have passed since the previous call. The timestamp is
		// updated on every call, so calls repeated less than a second apart keep returning false.
		if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
			flag = true;
		}
		lastClickTime = curClickTime;
		return flag;
	}
	
}

/*
 * Builds one shared Gson that converts three kinds of values. Dates are read from several server
 * text formats into a Date and written back as a yyyy-MM-dd string in US Central time.
 * WorkoutPrivacy is written as its integer id, and WorkoutActivityTypeGroup as its name.
 * getInstance creates the Gson on its first call and returns that same cached instance on every
 * later call.
 */
package com.velvadex.android.dal;

import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.velvadex.android.api.data.WorkoutPrivacy;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.storage.model.WorkoutActivityTypeGroup;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Default GsonFactory for MmfApp. This also defines default serializers
 */
public class GsonFactory {

	public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";
	
	/**
	 * Stays null until the first getInstance call builds the Gson.
	 */
	private static Gson gsonDefault = null;
	
	public static Gson getInstance() {
		
		if(gsonDefault == null) {
			GsonBuilder builder = new GsonBuilder();
			
			builder.registerTypeAdapter(WorkoutPrivacy.class, new WorkoutPrivacyTypeAdapter());
			builder.registerTypeAdapter(Date.class, new ServerDateTypeAdapter());
			builder.registerTypeAdapter(WorkoutActivityTypeGroup.class, new WorkoutActivityTypeGroupTypeAdapter());
			
			gsonDefault = builder.create();
		}
		return gsonDefault;
	}
	
	protected static class ServerDateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

		@Override
		public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
			String jsonDateStr = json.getAsString();
			Date date = null;
			boolean isUtc = false;
			
			if(jsonDateStr != null) {
				// clear() zeroes every field, so any part the string lacks stays at its zero
				// value: a missing time means midnight, and a missing date means 1 January 1970.
				Calendar cal = Calendar.getInstance(Locale.US);
				cal.clear();
				
				String dateStr = jsonDateStr;
				String timeStr = null;
				
				// Split the date and time from the datetime
				if(jsonDateStr.contains(" ")) {
					// 2013-11-29 16:19:51.450
					String[] dateTimeArr = jsonDateStr.split(" ");
					// A space splits date from time: "2013-11-29 16:19:51.450" gives dateStr
					// "2013-11-29" and timeStr "16:19:51.450".
					dateStr = dateTimeArr[0];
					timeStr = dateTimeArr[1];
				} else if(jsonDateStr.contains("T")) {
					// 2013-11-13T19:20:59Z
					isUtc = true;
					// A 'T' separator sets isUtc, so a time with no zone suffix is read as UTC
					// instead of US Central.
					String[] dateTimeArr = jsonDateStr.split("T");
					dateStr = dateTimeArr[0];
					timeStr = dateTimeArr[1];
				}
				
				// Parse the date
				if(dateStr.contains("-")) {

					// (i.e. 2013-11-13)
					String[] dateArr = dateStr.split("-");
					
					// A dashed date without exactly three parts leaves the date fields cleared.
					if(dateArr.length == 3) {
						int year = Integer.parseInt(dateArr[0]);
						// Calendar months run from 0 to 11, so "11" becomes 10, which is November.
						int month = Integer.parseInt(dateArr[1]) - 1;  // [0-11]
						int dayOfMonth = Integer.parseInt(dateArr[2]);
						
						cal.set(year, month, dayOfMonth);
					}
				} else if(dateStr.contains("/")) {
					// (i.e. 11/13/2013)
					String[] dateArr = dateStr.split("/");
					
					if(dateArr.length == 3) {
						// Slash dates use month/day/year order: "11/13/2013" gives year 2013,
						// month 10 and day 13.
						int year = Integer.parseInt(dateArr[2]);
						int month = Integer.parseInt(dateArr[0]) - 1;  // [0-11]
						int dayOfMonth = Integer.parseInt(dateArr[1]);
						cal.set(year, month, dayOfMonth);
					}
				}
				
				// Parse the time
				if(!Utils.isEmpty(timeStr)) {
					
					String tzStr = null;
					
					// The zone checks run in this order: 'Z' first, then '-', then '+'.
					// "19:20:59Z" gives "19:20:59" in GMT. "11:25:20.957-07:00" gives
					// "11:25:20.957" with the zone "GMT-07:00".
					if(timeStr.contains("Z")) {
						// 19:20:59Z
						timeStr = timeStr.split("Z")[0];
						tzStr = "GMT";
					} else if(timeStr.contains("-")) {
						// 11:25:20.957-07:00
						String[] timeArr = timeStr.split("-");
						timeStr = timeArr[0];
						tzStr = "GMT-" + timeArr[1];
					} else if(timeStr.contains("+")) {
						// 11:25:20.957+07:00
						String[] timeArr = timeStr.split("\\+");
						timeStr = timeArr[0];
						tzStr = "GMT+" + timeArr[1];
					} else if(isUtc) {
						tzStr = "UTC";
					} else {
						// Without an explicit zone, times are taken as US Central time
						tzStr = "US/Central";
					}
					// The zone is set before the hour and minute fields, so those fields are read
					// in that zone when getTime computes the instant.
					cal.setTimeZone(TimeZone.getTimeZone(tzStr));
					
					String[] timeArr = timeStr.split(":");
					
					// Only hh:mm or hh:mm:ss.fff is applied. Any other number of parts keeps
					// midnight in the chosen zone.
					if(timeArr.length == 2 || timeArr.length == 3) {
						int hour = Integer.parseInt(timeArr[0]);
						int min = Integer.parseInt(timeArr[1]);
						
						cal.set(Calendar.HOUR_OF_DAY, hour);
						cal.set(Calendar.MINUTE, min);
						
						
						int sec = 0;
						int millis = 0;
						
						if(timeArr.length == 3) {
							// Seconds will be listed as a decimal for the millis
							// 16:19:51.450
							float secFloat = Float.parseFloat(timeArr[2]);
							
							// Fractional seconds are turned into milliseconds: "51.450" gives
							// 51450, which is split into second 51 and millisecond 450.
							int totalMillis = (int)(secFloat * 1000);
							
							sec = totalMillis / 1000;
							millis = totalMillis % 1000;
							
							cal.set(Calendar.SECOND, sec);
							cal.set(Calendar.MILLISECOND, millis);
						}
					}
				} else {
					// A date-only value is taken as midnight US Central time.
					cal.setTimeZone(TimeZone.getTimeZone("US/Central"));
				}
				
				date = cal.getTime();
			}
			
			
			// The date stays null only when the string is null. Malformed numbers make parseInt or
			// parseFloat throw NumberFormatException before this check is reached.
			if(date == null) {
				MmfLogger.error("Could not parse '" + jsonDateStr + "' as a valid date");
			}
			
			return date;
		}

		@Override
		public JsonElement serialize(Date obj, Type type, JsonSerializationContext context) {
			// This uses US Central time, matching the zone used when reading date-only values.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("US/Central"));
			// Only the calendar date in US Central is kept. For example, an instant at 03:00 UTC
			// on 2013-11-14 is written as "2013-11-13".
			cal.setTimeInMillis(obj.getTime());
			
			// Only do a simple Date conversion
			return new JsonPrimitive(DateFormat.format(SERVER_DATE_FORMAT, cal).toString());
		}
	}
	
	private static class WorkoutPrivacyTypeAdapter implements JsonSerializer<WorkoutPrivacy>, JsonDeserializer<WorkoutPrivacy> {

		@Override
		public WorkoutPrivacy deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
			// The JSON integer is looked up as a privacy id through fromId.
			return WorkoutPrivacy.fromId(json.getAsInt());
		}

		@Override
		public JsonElement serialize(WorkoutPrivacy obj, Type type, JsonSerializationContext context) {
			return new JsonPrimitive(obj.getId());
		}
	}
	
	private static class WorkoutActivityTypeGroupTypeAdapter implements JsonSerializer<WorkoutActivityTypeGroup>, JsonDeserializer<WorkoutActivityTypeGroup> {

		@Override
		public WorkoutActivityTypeGroup deserialize(JsonElement json, Type type, JsonDeserializationContext context)
				throws JsonParseException {
			
			// The group is found by matching the JSON string through fromName.
			WorkoutActivityTypeGroup actGroup = WorkoutActivityTypeGroup.fromName(json.getAsString());
			
			return actGroup;
		}

		@Override
		public JsonElement serialize(WorkoutActivityTypeGroup actGroup, Type type, JsonSerializationContext context) {
			return new JsonPrimitive(actGroup.getName());
		}
	}
}

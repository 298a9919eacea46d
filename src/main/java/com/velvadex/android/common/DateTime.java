/*
 * Holds one mutable Calendar and moves it between server strings, device-formatted text and
 * relative phrases such as "minutes ago". Parsing setters overwrite only the fields present in the
 * string, so the other fields keep whatever the constructor left, usually the current moment with
 * seconds zeroed. getServerDate, getServerTime and getServerDisplayDate render from a copy
 * converted to US/Central, which leaves the wrapped calendar's own zone untouched. Relative-time
 * methods compare the instant with System.currentTimeMillis using fixed spans, where a day is
 * 86400000 ms and a year is 365 days. Serialization keeps only the instant.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.text.format.DateFormat;

import com.velvadex.android.R;
import com.ua.zenvenix.LocalDate;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Wrapper class around calendar
 */
public class DateTime implements Serializable
{

	public static final String	DISPLAY_DATE_FORMAT						= "MMMM d, yyyy";
	public static final String	DISPLAY_TIME_FORMAT						= "hh:mm a";
	public static final String	SERVER_DATE_FORMAT						= "yyyy-MM-dd";

	public static final String	SERVER_TIME_FORMAT						= "kk:mm:ss";

	/**
	 * Olson zone id that getServerDate, getServerTime, getServerDisplayDate and, through them,
	 * toString convert to; the parsing methods never apply it.
	 */
	public static final String	SERVER_TIMEZONE_OLSEN_ID			= "US/Central";
	public static final String	DISPLAY_DATE_TIME_FORMAT			= "hh:mm a";


	private static final long	serialVersionUID	= 1L;

	/**
	 * Sole state; every constructor and readObject assign it, and all setters mutate it in place,
	 * so a DateTime shared between holders changes for all of them.
	 */
	private Calendar			cal					= null;

	/**
	 * Uses a Locale.US calendar at the current instant in the default zone; only seconds are
	 * zeroed and milliseconds are kept, which is why the factory methods built on this constructor
	 * keep the current hour and minute when the parsed string lacks them.
	 */
	public DateTime()
	{
		cal = Calendar.getInstance(Locale.US);
		// remove seconds
		cal.set(Calendar.SECOND, 0);
	}

	public DateTime(long timeInMillis)
	{
		cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);
	}

	public DateTime(DateTime dt)
	{
		// copy constructor
		cal = Calendar.getInstance();
		cal.setTimeInMillis(dt.getTimeInMillis());
	}

	/**
	 * constructor from LocalDate
	 */
	public DateTime(LocalDate date)
	{
		cal = Calendar.getInstance();
		cal.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
	}

    /**
     * constructor from java date
     */
    public DateTime(Date date)
    {
        cal = Calendar.getInstance();
        cal.setTime(date);
    }

    /**
     * Only the date changes; the result keeps the current hour and minute from new DateTime().
     */
    public static final DateTime getDateTimeFromServerDate(String serverDate)
	{
		DateTime dt = new DateTime();
		dt.setDate(serverDate);
		return dt;
	}

	/**
	 * parse a server date time and return a DateTime object
	 * 
	 * @param serverDateTime string in format yyyy-MM-dd kk:mm:ss
	 * @return DateTime object
	 */
	public static final DateTime getDateTimeFromServerDateTime(String serverDateTime)
	{
		DateTime dt = new DateTime();
		dt.setDateTime(serverDateTime);
		return dt;
	}

	/**
	 * The date stays today; only hour and minute come from the string, so any seconds part is
	 * ignored and the seconds stay zero.
	 */
	public static final DateTime getDateTimeFromServerTime(String serverTime)
	{
		DateTime dt = new DateTime();
		dt.setTime(serverTime);
		return dt;
	}

	/**
	 * Parses a yyyy-MM-dd string and formats it with the device's short date format, so the output
	 * order follows user settings rather than DISPLAY_DATE_FORMAT.
	 */
	public static final String getDisplayDate(String serverDate, Context c)
	{
		DateTime dt = new DateTime();
		dt.setDate(serverDate);
		return dt.getDisplayDate(c);
	}

	public static final String getDisplayDate(long t)
	{
        return DateFormat.format(DISPLAY_DATE_FORMAT, t).toString();
    }

	/**
	 * Unlike the long and Date overloads, the pattern goes through Utils.getLocalizedDateFormat
	 * first; howLongAgoToday uses this overload.
	 */
	public static final String getDisplayDate(Calendar c)
	{
		return DateFormat.format(Utils.getLocalizedDateFormat(DISPLAY_DATE_FORMAT), c).toString();
	}

    public static final String getDisplayDate(Date d)
    {
        return DateFormat.format(DISPLAY_DATE_FORMAT, d).toString();
    }

    /**
     * Calendar months are zero-based, so the middle part is reduced by 1: "03" becomes index 2,
     * March. Fewer than three parts throws ArrayIndexOutOfBoundsException, a non-numeric part
     * throws NumberFormatException, and the time of day is not touched.
     */
    public void setDate(String serverDate)
	{
		String dates[] = serverDate.split("-");
		cal.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1, Integer
			.parseInt(dates[2]));
	}

	public void setDateTime(long timeStamp)
	{
		cal.setTimeInMillis(timeStamp);
	}

	/**
	 * An empty string leaves the value unchanged; otherwise the first space-separated part must be
	 * a date, and the optional second part goes to setTime(String), which reads only hour and
	 * minute, so the seconds of "kk:mm:ss" are dropped.
	 */
	public void setDateTime(String serverTime)
	{
		if (Utils.isEmpty(serverTime))
			return;

		String[] split = serverTime.split(" ");

		setDate(split[0]);
		if (split.length >= 2)
			setTime(split[1]);
	}

	/**
	 * The time part is cut before the first '-' or '+', so "10:30:00-05" gives hour 10 and minute
	 * 30; the offset itself is discarded and the calendar zone is not changed. Without a sign, t
	 * stays null and setTime leaves the time as it was.
	 */
	public void setDateTimeTimeZone(String serverDateTimeTimeZone)
	{
		String[] split = serverDateTimeTimeZone.split(" ");
		String t = null;
		setDate(split[0]);
		if (split.length > 1)
		{
			String[] timesplit = split[1].split("\\-");
			String[] timesplit2 = split[1].split("\\+");
			try
			{
				if (timesplit.length > 1)
				{
					t = timesplit[0];
				}
				else if (timesplit2.length > 1)
				{
					t = timesplit2[0];
				}
			}
			catch (NumberFormatException e)
			{
			}
		}
		setTime(t);
		setDateTime(this.getTimeInMillis());
	}
	
	/**
	 * Month is zero-based as in Calendar; with a lenient calendar, day 31 in a 30-day month rolls
	 * into the next month when the fields are next read.
	 */
	public void setDate(int year, int month, int day)
	{
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
	}

	/**
	 * Reads month/day/year: the first part is the month, reduced by 1, the second is the day and
	 * the third is the year. Fewer than three parts or any empty part leaves the value unchanged,
	 * and non-numeric parts throw NumberFormatException.
	 */
	public void setDateFromUsFormat(String date)
	{
		if (Utils.isEmpty(date))
			return;

		String dates[] = date.split("/");
		if (dates.length >= 3 && !Utils.isEmpty(dates[0]) && !Utils.isEmpty(dates[1])
			&& !Utils.isEmpty(dates[2]))
			setDate(Integer.parseInt(dates[2]), Integer.parseInt(dates[0]) - 1, Integer
				.parseInt(dates[1]));
	}

	/**
	 * Seconds and milliseconds keep their previous values.
	 */
	public void setTime(int hourOfDay, int minute)
	{
		cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
		cal.set(Calendar.MINUTE, minute);
	}

	public void setTime(int hourOfDay, int minute, int second)
	{
		cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);
	}

	/**
	 * The instant is unchanged; later reads of hour, day and similar fields are computed in the
	 * new zone. Serialization does not keep the zone.
	 */
	public void setTimeZone(TimeZone timeZone)
	{
		cal.setTimeZone(timeZone);
	}

	/**
	 * Formats a Date through java.text.DateFormat, so the zone is the formatter's device default,
	 * not any zone set with setTimeZone.
	 */
	public String getDisplayDate(Context context)
	{
		java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
		String date = dateFormat.format(cal.getTime());
		return date;
	}

	public String getLocaleDateTime(Context context)
	{
		return new StringBuilder().append(getLocaleDisplayDate(context)).append(" ")
			.append(getLocaleTime(context)).toString();
	}

	public String getLocaleDisplayDate(Context context)
	{
		java.text.DateFormat df = DateFormat.getDateFormat(context);
		return df.format(new Date(cal.getTimeInMillis()));
	}

	/**
	 * Renders from the calendar's own fields in 12-hour form with AM/PM, regardless of the
	 * device's 24-hour setting.
	 */
	public String getDisplayTime()
	{
		return DateFormat.format(DISPLAY_TIME_FORMAT, cal).toString();
	}

	public String getLocaleTime(Context context)
	{
		java.text.DateFormat df = DateFormat.getTimeFormat(context);
		return df.format(new Date(cal.getTimeInMillis()));
	}

	/**
	 * Always 24-hour "HH:mm" with US digits, whatever the device's locale or 12/24-hour
	 * preference; seconds are omitted and the device default zone is used.
	 */
	public String getLocaleTimeServerCompliant(Context context)
	{
		java.text.DateFormat df = new SimpleDateFormat("HH:mm", Locale.US);
		return df.format(new Date(cal.getTimeInMillis()));
	}

	/**
	 * Converts a copy to US/Central and then renders it with the device's date pattern, so the day
	 * shown is the server's day and the field order is the user's.
	 */
	public String getServerDisplayDate(Context context)
	{
		// convert to the server time zone
		Calendar physiqueCalendar = Calendar.getInstance(Locale.US);
		physiqueCalendar.setTimeInMillis(cal.getTimeInMillis());
		physiqueCalendar.setTimeZone(TimeZone.getTimeZone(SERVER_TIMEZONE_OLSEN_ID));

		SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateFormat(context);

		return DateFormat.format(format.toLocalizedPattern(), physiqueCalendar).toString();
	}

	/**
	 * The day is taken in US/Central, so it can differ from the local day: an instant at 03:00 UTC
	 * falls on the previous day in Central, which is five or six hours behind.
	 */
	public String getServerDate()
	{
		// convert to the server time zone
		Calendar physiqueCalendar = Calendar.getInstance(Locale.US);
		physiqueCalendar.setTimeInMillis(cal.getTimeInMillis());
		physiqueCalendar.setTimeZone(TimeZone.getTimeZone(SERVER_TIMEZONE_OLSEN_ID));

		return DateFormat.format(SERVER_DATE_FORMAT, physiqueCalendar).toString();
	}

	public String getServerTime()
	{
		// convert to the server time zone
		Calendar physiqueCalendar = Calendar.getInstance(Locale.US);
		physiqueCalendar.setTimeInMillis(cal.getTimeInMillis());
		physiqueCalendar.setTimeZone(TimeZone.getTimeZone(SERVER_TIMEZONE_OLSEN_ID));

		// Android's DateFormat reads "kk" as "HH" (0 to 23), so midnight prints as "00:00:00", as
		// getLocaleTimeServerCompliant's "HH" does.
		return DateFormat.format(SERVER_TIME_FORMAT, physiqueCalendar).toString();
	}

	public int getDay()
	{
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Calendar constants, from 1 for Sunday through 7 for Saturday.
	 */
	public int getDayInWeek()
	{
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	public int getHour()
	{
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute()
	{
		return cal.get(Calendar.MINUTE);
	}

	public int getSecond()
	{
		return cal.get(Calendar.SECOND);
	}

	/**
	 * Zero-based, with 0 for January.
	 */
	public int getMonth()
	{
		return cal.get(Calendar.MONTH);
	}

	public int getYear()
	{
		return cal.get(Calendar.YEAR);
	}

	public long getTimeInMillis()
	{
		return cal.getTimeInMillis();
	}

	public Date getTime()
	{
		return cal.getTime();
	}

	/**
	 * Reads "hh:mm" or "hh:mm:ss" but uses only the first two parts; an empty string or a missing
	 * or empty part leaves the time unchanged, and non-numeric parts throw NumberFormatException.
	 */
	public void setTime(String time)
	{
		if (Utils.isEmpty(time))
			return;

		String[] split = time.split(":");
		if (split.length >= 2 && !Utils.isEmpty(split[0]) && !Utils.isEmpty(split[1]))
			setTime(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
	}

	/**
	 * Joins getServerDate and getServerTime to give "yyyy-MM-dd kk:mm:ss" in US/Central, the
	 * layout that setDateTime(String) reads.
	 */
	@Override
	public String toString()
	{
		return new StringBuilder().append(getServerDate()).append(" ")
			.append(getServerTime()).toString();
	}

	/**
	 * Calendar.equals compares the instant and the calendar settings such as zone and leniency, so
	 * two values at the same millisecond but in different zones are not equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DateTime other = (DateTime) obj;
		if (cal == null)
		{
			if (other.cal != null)
				return false;
		}
		else if (!cal.equals(other.cal))
			return false;
		return true;
	}

	/**
	 * Only the instant is written; zone and locale are not, so readObject rebuilds a default
	 * calendar and any zone set with setTimeZone is lost.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeLong(cal.getTimeInMillis());
	}

	private void readObject(ObjectInputStream in) throws IOException
	{
		long millis = in.readLong();
		cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
	}

	/**
	 * Month and day without the year, with the pattern passed through
	 * Utils.getLocalizedDateFormat.
	 */
	public String getDateString(Context context)
	{
		String dateFormat = Utils.getLocalizedDateFormat("MMMM d");
		return DateFormat.format(dateFormat, cal).toString();
	}
	
	/**
	 * Spans are rolling 24-hour windows, not calendar days: 30 hours back is 108000000 ms, which
	 * is under 172800000, so it reads "yesterday" even if that instant was two dates ago. Future
	 * instants give a negative span and read "today".
	 */
	public String howLongAgoToday(Context context)
	{
		long timeAgo = System.currentTimeMillis() - this.cal.getTimeInMillis();
		String returnStr;
		if (timeAgo < 86400000)
		{
			returnStr = context.getString(R.string.today);
		}
		else if (timeAgo < 172800000)
		{
			returnStr = context.getString(R.string.yesterday);
		}
		else
		{
			returnStr = DateTime.getDisplayDate(this.cal);
		}
		return returnStr;
	}
	
	/**
	 * Each branch divides with truncation, so 45 minutes (2700000 ms) gives 45 and 59.9 minutes
	 * gives 59, while 90 minutes (5400000) falls between 3600000 and 7200000 and gives the
	 * singular hour string. Anything under five minutes, including future instants, is "just now".
	 */
	public String howLongAgo(Context context)
	{
		long timeAgo = System.currentTimeMillis() - this.cal.getTimeInMillis();
		String returnStr;
		if (timeAgo < 300000)
		{
			returnStr = context.getString(R.string.justNow);
		}
		else if (timeAgo < 3600000)
		{			
			returnStr = context.getString(R.string.minutesAgo, timeAgo / 60000);
		}
		else if (timeAgo < 7200000)
		{
			returnStr = context.getString(R.string.hourAgo);
		}
		else if (timeAgo < 86400000)
		{
			returnStr = context.getString(R.string.hoursAgo, timeAgo / 3600000);
		}
		else if (timeAgo < 172800000)
		{
			returnStr = context.getString(R.string.dayAgo);
		}
		else if (timeAgo < 31536000000l)
		{
			returnStr = context.getString(R.string.daysAgo, timeAgo / 86400000);
		}
		else if (timeAgo < 63072000000l)
		{
			returnStr = context.getString(R.string.yearAgo);
		}
		else
		{
			returnStr = context.getString(R.string.yearsAgo, timeAgo / 31536000000l);
		}
		return returnStr;
	}

	/**
	 * Counts whole 24-hour spans, truncated toward zero, so anything within the last day or up to
	 * a day ahead is 0, and instants further in the future give negative values.
	 */
	public int daysAgo()
	{
		int daysAgo = (int) ((System.currentTimeMillis() - this.cal.getTimeInMillis()) / 86400000);
		return daysAgo;
	}
	
	/**
	 * Finer than howLongAgo: it counts seconds under a minute and weeks from 7 days, and from 28
	 * days (2419200000) up to 365 days it shows the month and day from getDateString instead of a
	 * count. For example, 20 days is 1728000000 ms, which gives weeksAgo with 1728000000 /
	 * 604800000 = 2.
	 */
	public String howLongAgoNotificationInbox(Context context)
	{
		long timeAgo = System.currentTimeMillis() - this.cal.getTimeInMillis();
		String returnStr;
		if (timeAgo < 1000)
		{
			returnStr = context.getString(R.string.justNow);
		}
		else if (timeAgo < 60000)
		{			
			returnStr = context.getString(R.string.secondsAgo, timeAgo / 1000);
		}
		else if (timeAgo < 120000)
		{
			returnStr = context.getString(R.string.minuteAgo);
		}
		else if (timeAgo < 3600000)
		{			
			returnStr = context.getString(R.string.minutesAgo, timeAgo / 60000);
		}
		else if (timeAgo < 7200000)
		{
			returnStr = context.getString(R.string.hourAgo);
		}
		else if (timeAgo < 86400000)
		{
			returnStr = context.getString(R.string.hoursAgo, timeAgo / 3600000);
		}
		else if (timeAgo < 172800000)
		{
			returnStr = context.getString(R.string.dayAgo);
		}
		else if (timeAgo < 604800000)
		{
			returnStr = context.getString(R.string.daysAgo, timeAgo / 86400000);
		}
		else if (timeAgo < 1209600000)
		{
			returnStr = context.getString(R.string.weekAgo);
		}
		else if (timeAgo < 2419200000l)
		{
			returnStr = context.getString(R.string.weeksAgo, timeAgo / 604800000);
		}
		else if (timeAgo < 31536000000l)
		{
			returnStr = getDateString(context);
		}
		else if (timeAgo < 63072000000l)
		{
			returnStr = context.getString(R.string.yearAgo);
		}
		else
		{
			returnStr = context.getString(R.string.years, timeAgo / 31536000000l);
		}
		return returnStr;
	}
	
	
	/**
	 * Counts forward to the instant; a past instant makes the span negative and lands in the
	 * minutes branch, where integer division truncates toward zero, so 90 seconds in the past
	 * gives -1.
	 */
	public String howLongUntil(Context context)
	{
		long time = cal.getTimeInMillis() - System.currentTimeMillis();
		String returnStr;
		if (time < 3600000)
		{			
			returnStr = context.getString(R.string.minutes, time / 60000);
		}
		else if (time < 7200000)
		{
			returnStr = context.getString(R.string.hour);
		}
		else if (time < 86400000)
		{
			returnStr = context.getString(R.string.hours, time / 3600000);
		}
		else if (time < 172800000)
		{
			returnStr = context.getString(R.string.oneDay);
		}
		else if (time < 31536000000l)
		{
			returnStr = context.getString(R.string.days, time / 86400000);
		}
		else if (time < 63072000000l)
		{
			returnStr = context.getString(R.string.year);
		}
		else
		{
			returnStr = context.getString(R.string.years, time / 31536000000l);
		}
		return returnStr;
	}
	
	
	/**
	 * Uses the same bands as howLongUntil, with a second, smaller unit in slot 1: 3 h 25 min is
	 * 12300000 ms, giving 3 hours and a remainder of 1500000, which is 25 minutes. Slot 1 stays
	 * null when the remainder is under one unit, and also in the minutes and year bands.
	 */
	public String[] howLongUntilRemainder(Context context)
	{
		long time = cal.getTimeInMillis() - System.currentTimeMillis();
		String[] strings = new String[2];		
		if (time < 3600000)
		{
			strings[0] = context.getString(R.string.minutes, time / 60000);
		}
		else if (time < 7200000)
		{
			long remainder = time - 3600000;
			strings[0] = context.getString(R.string.hour);
			if (remainder/60000 > 0)
			{
				strings[1] = context.getString(R.string.minutes, remainder / 60000);
			}
		}
		else if (time < 86400000)
		{
			long remainder =  time - (time/3600000) * 3600000;
			strings[0] = context.getString(R.string.hours, time / 3600000);
			if (remainder/60000 > 0)
			{
				strings[1] =  context.getString(R.string.minutes, remainder / 60000);
			}
		}
		else if (time < 172800000)
		{
			long remainder = time - 86400000;
			strings[0] = context.getString(R.string.oneDay);
			if (remainder/3600000 > 0)
			{	
				strings[1] = context.getString(R.string.hours, remainder / 3600000);
			}
		}
		else if (time < 31536000000l)
		{
			long remainder =  time - (time/86400000) * 86400000;
			strings[0] = context.getString(R.string.days, time / 86400000);
			if (remainder/3600000 > 0)
			{
				strings[1] =  context.getString(R.string.hours, remainder / 3600000);
			}
		}
		else if (time < 63072000000l)
		{
			strings[0] = context.getString(R.string.year);
		}
		else
		{
			strings[0] = context.getString(R.string.years, time / 31536000000l);
		}
		return strings;
	}	
	
	
	/**
	 * The order of the two instants does not matter because of Math.abs; hours are not wrapped at
	 * 24, so 26 h 15 min (94500000 ms) formats as 26 and 15.
	 */
	public String timeDiff(long endTime, Context context)
	{
		long diff = Math.abs(cal.getTimeInMillis() - endTime);
		long minutes = (diff/(60 * 1000)) % 60;
		long hours = diff/(60 * 60 * 1000);
		return String.format(context.getString(R.string.liveForTime), hours, minutes);
	}
	
	/**
	 * Names come from app string resources for the calendar's weekday, not from the locale's
	 * formatter.
	 */
	public String getDayInWeekAsString(Context context) 
	{
		String dayName = null;
		switch (cal.get(Calendar.DAY_OF_WEEK))
		{
			case Calendar.SUNDAY:
				dayName = context.getString(R.string.day_sunday);
				break;
			case Calendar.MONDAY:
				dayName = context.getString(R.string.day_monday);
				break;
			case Calendar.TUESDAY:
				dayName = context.getString(R.string.day_tuesday);
				break;
			case Calendar.WEDNESDAY:
				dayName = context.getString(R.string.day_wednesday);
				break;
			case Calendar.THURSDAY:
				dayName = context.getString(R.string.day_thursday);
				break;
			case Calendar.FRIDAY:
				dayName = context.getString(R.string.day_friday);
				break;
			case Calendar.SATURDAY:
				dayName = context.getString(R.string.day_saturday);
				break;
		}
		return dayName;
	}
	
	public String getDayOfWeekLetter(Context context)
	{
		String dayLetter = null;
		switch (cal.get(Calendar.DAY_OF_WEEK))
		{
			case Calendar.SUNDAY:
				dayLetter = context.getString(R.string.day_sunday_letter);
				break;
			case Calendar.MONDAY:
				dayLetter = context.getString(R.string.day_monday_letter);
				break;
			case Calendar.TUESDAY:
				dayLetter = context.getString(R.string.day_tuesday_letter);
				break;
			case Calendar.WEDNESDAY:
				dayLetter = context.getString(R.string.day_wednesday_letter);
				break;
			case Calendar.THURSDAY:
				dayLetter = context.getString(R.string.day_thursday_letter);
				break;
			case Calendar.FRIDAY:
				dayLetter = context.getString(R.string.day_friday_letter);
				break;
			case Calendar.SATURDAY:
				dayLetter = context.getString(R.string.day_saturday_letter);
				break;
		}
		return dayLetter;
	}
	
	/**
	 * Switches on the zero-based month field, read in the calendar's own zone.
	 */
	public String getMonthAsString(Context context)
	{
		String monthName = null;
		switch (cal.get(Calendar.MONTH))
		{
			case Calendar.JANUARY:
				monthName = context.getString(R.string.month_january);
				break;
			case Calendar.FEBRUARY:
				monthName = context.getString(R.string.month_february);
				break;
			case Calendar.MARCH:
				monthName = context.getString(R.string.month_march);
				break;
			case Calendar.APRIL:
				monthName = context.getString(R.string.month_april);
				break;
			case Calendar.MAY:
				monthName = context.getString(R.string.month_may);
				break;
			case Calendar.JUNE:
				monthName = context.getString(R.string.month_june);
				break;
			case Calendar.JULY:
				monthName = context.getString(R.string.month_july);
				break;
			case Calendar.AUGUST:
				monthName = context.getString(R.string.month_august);
				break;
			case Calendar.SEPTEMBER:
				monthName = context.getString(R.string.month_september);
				break;
			case Calendar.OCTOBER:
				monthName = context.getString(R.string.month_october);
				break;
			case Calendar.NOVEMBER:
				monthName = context.getString(R.string.month_november);
				break;
			case Calendar.DECEMBER:
				monthName = context.getString(R.string.month_december);
				break;
		}
		return monthName;
	}
}

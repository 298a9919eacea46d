/*
 * Holds device details as string key/value pairs for a support report, and lets them cross Android
 * component boundaries as a Parcelable. The device constructor fills the map from the wrapper's
 * cached values. writeToParcel writes the whole map as one Serializable, and the Parcel
 * constructor reads it back through CREATOR, so both sides must keep that single-item format.
 */
package com.velvadex.android.device.atlas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Parcelable collection of Atlas device info entries.
 */
public class AtlasZendeskInfo implements Parcelable {
	
	public static final String PRODUCT_NAME = "product_name";
	public static final String SERIAL_NUMBER = "serial_number";
	public static final String FIRMWARE_VERSION = "firmware_version";
	public static final String BATTERY_INFO = "battery_info";
	public static final String LIFETIME_STEPS = "lifetime_steps";
	public static final String LIFETIME_ACTIVE_TIME = "lifetime_active_time";
	public static final String LIFETIME_WORKOUT_TIME = "lifetime_workout_time";
	public static final String LIFETIME_DISTANCE = "lifetime_distance";
	
	/**
	 * This literal text is stored in place of a value when no device wrapper is given, so that
	 * constructor puts no null values in the map.
	 */
	private static final String NULL = "null";
	
	HashMap<String, String> atlasLogInfo;


	public AtlasZendeskInfo()
	{
		atlasLogInfo = new HashMap<String, String>();
	}

	protected AtlasZendeskInfo(Parcel in)
	{
		// This is an unchecked cast; it relies on writeToParcel having written exactly this
		// HashMap as the only item.
		atlasLogInfo = (HashMap<String, String>) in.readSerializable();
	}

	public AtlasZendeskInfo(AtlasDeviceWrapper deviceWrapper)
	{
		atlasLogInfo = new HashMap<String, String>();

		addAtlasLogInfo(AtlasZendeskInfo.PRODUCT_NAME, "Atlas");
		// The product name is fixed. Each other entry becomes the text "null" when the wrapper is
		// missing. Battery gets a percent sign appended, so 80 becomes "80%".
		addAtlasLogInfo(AtlasZendeskInfo.FIRMWARE_VERSION, deviceWrapper != null ? deviceWrapper.getFirmwareCache() : NULL);
		addAtlasLogInfo(AtlasZendeskInfo.SERIAL_NUMBER, deviceWrapper != null ? deviceWrapper.getSerialNumber() : NULL);
		addAtlasLogInfo(AtlasZendeskInfo.BATTERY_INFO, deviceWrapper != null ? deviceWrapper.getBatteryCache() + "%" : NULL);
		addAtlasLogInfo(AtlasZendeskInfo.LIFETIME_STEPS, deviceWrapper != null ? String.valueOf(deviceWrapper.getLifetimeStepsCache()) : NULL);
		addAtlasLogInfo(AtlasZendeskInfo.LIFETIME_WORKOUT_TIME, deviceWrapper != null ? String.valueOf(deviceWrapper.getWorkoutDurationCache()) : NULL);
		addAtlasLogInfo(AtlasZendeskInfo.LIFETIME_DISTANCE, deviceWrapper != null ? String.valueOf(deviceWrapper.getCurrentDistanceCache()) : NULL);
	}

	public void addAtlasLogInfo(String key, String value)
	{	
		atlasLogInfo.put(key, value);
	}
	
	public HashMap<String, String> getAtlasLogInfo()
	{
		// Returns the live map, so changes made by the caller show up in later parcels.
		return atlasLogInfo;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeSerializable(atlasLogInfo);
	}

	public static final Creator<AtlasZendeskInfo> CREATOR = new Creator<AtlasZendeskInfo>()
	{
		@Override
		public AtlasZendeskInfo createFromParcel(Parcel source)
		{
			return new AtlasZendeskInfo(source);
		}

		@Override
		public AtlasZendeskInfo[] newArray(int size)
		{
			return new AtlasZendeskInfo[size];
		}
	};
}

/*
 * Lists the supported hardware sensors, each tying a numeric sensor id to a name string resource,
 * a view id, active and inactive icon drawables, the kinds of updates it reports, a bitmask of the
 * radios it can use and a connect cell count. getHwSensorEnum maps a stored id back to its
 * constant, and getName resolves the display name once through BaseApplication.res and caches it.
 * Entries built with 0 for the view and icon ids return 0 from those getters.
 */
package com.velvadex.android.sensor;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;

public enum HwSensorEnum {

	/**
	 * ATLAS and ATLAS_V2 share SENSOR_ATLAS, so looking that id up always yields ATLAS, the one
	 * declared first.
	 */
	ATLAS(HwSensorEnum.SENSOR_ATLAS,
			R.string.sensorNameRecordEquipped, 
			R.id.ivMmfStrideIcon,
			R.drawable.sensor_icon_stride,
			R.drawable.sensor_icon_stride_inactive,
			new HwSensorType[] {HwSensorType.DISTANCE, HwSensorType.WALK_CADENCE, HwSensorType.STEPS},
			HwSensorEnum.BTLE_MASK, 3),
	
	ATLAS_V2(HwSensorEnum.SENSOR_ATLAS,
			R.string.sensorNameRecordEquipped, 
			R.id.ivMmfStrideIcon,
			R.drawable.sensor_icon_stride,
			R.drawable.sensor_icon_stride_inactive,
			new HwSensorType[] {HwSensorType.DISTANCE, HwSensorType.WALK_CADENCE, HwSensorType.STEPS},
			HwSensorEnum.BTLE_MASK, 3),

	UA_HEARTRATE(HwSensorEnum.SENSOR_UA_HEARTRATE, 
			R.string.sensorNameUaHeartRate, 
			R.id.ivMmfHeartRateIcon, 
			R.drawable.sensor_icon_heartrate,
			R.drawable.sensor_icon_heartrate_inactive,
			new HwSensorType[] {HwSensorType.HEART_RATE},
			HwSensorEnum.BTLE_MASK, 1),
	
	UA_BAND(HwSensorEnum.SENSOR_UA_BAND, 
			R.string.sensorNameUaBand,
			0,
			0,
			0,
			new HwSensorType[] {HwSensorType.TIME, HwSensorType.DISTANCE, HwSensorType.STEPS},
			HwSensorEnum.BTLE_MASK, 3),

	UA_SCALE(HwSensorEnum.SENSOR_UA_SCALE, 
			R.string.sensorNameUaScale,
			0,
			0,
			0,
			new HwSensorType[] {HwSensorType.WEIGHT},
			HwSensorEnum.BTLE_MASK, 1),

	UA_HEALTHBOX(HwSensorEnum.SENSOR_UA_HEALTHBOX, 
			R.string.sensorNameUaHealthbox,
			0,
			0,
			0,
			new HwSensorType[] {HwSensorType.HEART_RATE, HwSensorType.TIME, HwSensorType.DISTANCE, HwSensorType.STEPS, HwSensorType.WEIGHT},
			HwSensorEnum.BTLE_MASK, 5),
	
	UA_JBL(HwSensorEnum.SENSOR_JBL_HR_HEADPHONES, 
			R.string.ua_jbl_headphone_name, 
			R.id.ivMmfHeartRateIcon, 
			R.drawable.sensor_icon_heartrate,
			R.drawable.sensor_icon_heartrate_inactive,
			new HwSensorType[] {HwSensorType.HEART_RATE},
			HwSensorEnum.BTLE_MASK, 1),

	ARMOUR39(HwSensorEnum.SENSOR_ARMOUR39,
			R.string.sensorNameArmour39, 
			R.id.ivMmfHeartRateIcon, 
			R.drawable.sensor_icon_heartrate,
			R.drawable.sensor_icon_heartrate_inactive,
			new HwSensorType[] {HwSensorType.ARMOUR39},
			HwSensorEnum.BTLE_MASK, 3),

	/**
	 * The only entry on two radios: ANT_MASK | BTLE_MASK is 0x02 | 0x04 = 0x06.
	 */
	HEART_RATE(HwSensorEnum.SENSOR_HEARTRATE, 
			R.string.sensorNameHeartRate, 
			R.id.ivMmfHeartRateIcon, 
			R.drawable.sensor_icon_heartrate,
			R.drawable.sensor_icon_heartrate_inactive,
			new HwSensorType[] {HwSensorType.HEART_RATE},
			HwSensorEnum.ANT_MASK | HwSensorEnum.BTLE_MASK, 1),

	STRIDE(HwSensorEnum.SENSOR_STRIDE, 
			R.string.sensorNameStride,
			R.id.ivMmfStrideIcon,
			R.drawable.sensor_icon_stride,
			R.drawable.sensor_icon_stride_inactive,
			new HwSensorType[] {HwSensorType.DISTANCE, HwSensorType.WALK_CADENCE, HwSensorType.STEPS},
			HwSensorEnum.ANT_MASK, 4),

	BIKE_POWER(HwSensorEnum.SENSOR_BIKE_POWER,
			R.string.sensorNameBikePower, 
			R.id.ivMmfBikePowerIcon, 
			R.drawable.sensor_icon_power,
			R.drawable.sensor_icon_power_inactive,
			new HwSensorType[] {HwSensorType.BIKE_POWER, HwSensorType.BIKE_CADENCE},
			HwSensorEnum.ANT_MASK, 2),
			
	BIKE_SPEED(HwSensorEnum.SENSOR_BIKE_SPEED,
			R.string.sensorNameBikeSpeed, 
			R.id.ivMmfBikeSpeedIcon, 
			R.drawable.sensor_icon_speed,
			R.drawable.sensor_icon_speed_inactive,
			new HwSensorType[] {HwSensorType.DISTANCE},
			HwSensorEnum.ANT_MASK, 2),

	BIKE_CADENCE(HwSensorEnum.SENSOR_BIKE_CADENCE,
			R.string.sensorNameBikeCadence,
			R.id.ivMmfBikeCandenceIcon,
			R.drawable.sensor_icon_cadence,
			R.drawable.sensor_icon_cadence_inactive,
			new HwSensorType[] {HwSensorType.BIKE_CADENCE},
			HwSensorEnum.ANT_MASK, 1),

	BIKE_SPEED_CADENCE(HwSensorEnum.SENSOR_BIKE_SPEED_AND_CADENCE,
			R.string.sensorNameBikeSpeedCadence,
			0,
			0,
			0,
			new HwSensorType[] {HwSensorType.DISTANCE, HwSensorType.BIKE_CADENCE},
			HwSensorEnum.ANT_MASK, 3);

    /****************  Static data and methods ****************/

	public static final int ANT_MASK = 0x02;
	/**
	 * Each mask is a distinct bit, so several can be ORed into one sensorTypes value and tested
	 * separately with &.
	 */
	public static final int CORE_MASK = 0x01;
	public static final int BTLE_MASK = 0x04;

	/**
	 * These ids are compile-time constants, which is why the enum constants declared above can
	 * name them before this point; if they were computed at run time, the constructors would see
	 * 0. They are also the values getHwSensorEnum compares against.
	 */
	public static final int SENSOR_NONE = 0;
	public static final int SENSOR_HEARTRATE = 1;
	public static final int SENSOR_STRIDE = 150;
	public static final int SENSOR_BIKE_SPEED = 240;
	public static final int SENSOR_BIKE_CADENCE = 250;
	public static final int SENSOR_BIKE_SPEED_AND_CADENCE = 260;
	public static final int SENSOR_BIKE_POWER = 270;
	public static final int SENSOR_UA_HEARTRATE = 349;
	public static final int SENSOR_UA_BAND = 346;
	public static final int SENSOR_UA_SCALE = 345;
	public static final int SENSOR_UA_HEALTHBOX = 344;
	public static final int SENSOR_JBL_HR_HEADPHONES = 348;
	public static final int SENSOR_ATLAS = 350;
	public static final int SENSOR_ARMOUR39 = 333;
	
	/**
	 * Scans in declaration order and returns the first constant with a matching id, or null for an
	 * id with no entry, such as SENSOR_NONE.
	 */
	public static final HwSensorEnum getHwSensorEnum(int sensorId) {
		HwSensorEnum retVal = null;
		
		for(HwSensorEnum hws : HwSensorEnum.values()) {
			if (hws.getId() == sensorId) {
				retVal = hws;
				break;
			}
		}
		
		return retVal;
	}

	// Private vars
	private int id;
	/**
	 * Cached display name, filled on the first getName call.
	 */
	private String name = null;
	private int resId;
	private int resName;
	private int resActiveIcon;
	private int resInactiveIcon;
	/**
	 * Update kinds the sensor reports, copied from the constructor's array into a new list.
	 */
	private ArrayList<HwSensorType> dataUpdates;
	private int sensorTypes;
	/**
	 * Stored as given, not derived from dataUpdates: STRIDE lists three update kinds but carries
	 * 4.
	 */
	private int connectCellCount;
	
	HwSensorEnum(int id, int resName, int resId, int resActiveIcon,	int resInactiveIcon, HwSensorType[] dataUpdates, int sensorTypes, int connectCellCount) {
		this.id = id;
		this.resName = resName;
		this.resId = resId;
		this.resActiveIcon = resActiveIcon;
		this.resInactiveIcon = resInactiveIcon;
		this.dataUpdates = new ArrayList<HwSensorType>(Arrays.asList(dataUpdates));
		this.sensorTypes = sensorTypes;
		this.connectCellCount = connectCellCount;
	}
	
	public int getId() {
		return id;
	}

	/**
	 * The first call dereferences BaseApplication.res, so resources must be set by then; later
	 * calls reuse the cached string without looking it up again.
	 */
	public String getName() {
		if (name == null) {
			name = BaseApplication.res.getString(resName);
		}
		return name;
	}
		
	public int getResId() {
		return resId;
	}
	
	public int getResActiveIcon() {
		return resActiveIcon;
	}

	public int getResInactiveIcon() {
		return resInactiveIcon;
	}

	public int getResName() {
		return resName;
	}

	public int getSensorTypeMask() {
		return sensorTypes;
	}
	
	public int getConnectCellCount() {
		return connectCellCount;
	}

}

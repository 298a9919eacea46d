/*
 * Keeps sensor readings keyed by DataType, each a DataValue holding string resource ids for its
 * title and measurement type, a UnitsValue kind, and either a text reading or a float value.
 * Callers register entries with addDataValue and then update them through setReading,
 * setAllReadings or setValue; the single-type update calls do nothing for a type that was never
 * added. getReading turns a stored float into display text for the chosen MeasurementSystem, and
 * getUnitsResId picks the matching unit label.
 */
package com.velvadex.android.sensor;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.ua.zenvenix.MeasurementSystem;

import java.util.HashMap;
import java.util.Locale;

public class HwSensorData {
	
	/**
	 * One DataValue per DataType; adding the same type again replaces the earlier entry.
	 */
	private HashMap<DataType, DataValue> data;
	
	public HwSensorData() {
		this.data = new HashMap<DataType, DataValue>();
	}
	
	/**
	 * Keeps the given map itself, so later changes made through this object show up in the
	 * caller's map too.
	 */
	protected HwSensorData(HashMap<DataType, DataValue> data) {
		this.data = data;
	}
	
	public void addDataValue(DataType type, DataValue value) {
		data.put(type, value);
	}
	
	protected DataValue getData(DataType type) {
		return data.get(type);
	}

	/**
	 * Setting text also sets the float to NaN, so getReading then returns this text.
	 */
	public void setReading(DataType type, String reading) {

		DataValue value = data.get(type);
		if (value != null) {
			value.setReading(reading);
		}	
	}
	
	protected String getReading(DataType type, MeasurementSystem measurementSystem) {

		String retVal = null;
		DataValue value = data.get(type);
		
		if (value != null) {
			retVal = value.getReading(measurementSystem);
		}
		
		return retVal;
	}
	
	
	/**
	 * Applies to every registered entry, so all of them switch to showing text.
	 */
	public void setAllReadings(String reading) {
		for (DataValue value: data.values()) {
			value.setReading(reading);
		}
	}
	
	protected void setValue(DataType type, float value) {
		DataValue val = data.get(type);
		if (val != null) {
			val.setValue(value);
		}
	}
	
	/**
	 * Returns -1 when the type was never added.
	 */
	protected float getValue(DataType type) {
		float retVal = -1;
		DataValue value = data.get(type);
		
		if (value != null) {
			retVal = value.getValue();
		}
		
		return retVal;
	}
	
	/**
	 * Non-static inner class, so each instance must be created through an outer object, as in
	 * outer.new DataValue(...).
	 */
	public class DataValue {
		private int titleId;
		private int measurementTypeId;
		private UnitsValue units;
		private String reading;
		/**
		 * Starts at 0, not NaN, so a new entry with numeric units formats 0 until setReading is
		 * called.
		 */
		private float value;
		
		public DataValue(int titleId, int measurementTypeId, UnitsValue units) {
			this.titleId = titleId;
			this.measurementTypeId = measurementTypeId;
			this.units = units;
		}

		protected DataValue(int titleId, int measurementTypeId, UnitsValue units, String reading) {
			this.titleId = titleId;
			this.measurementTypeId = measurementTypeId;
			this.units = units;
			this.reading = reading;
		}
		
		public int getMeasurementTypeId() {
			return measurementTypeId;
		}

		public String getMeasurementType(Context context) {
			return context.getString(measurementTypeId);	
		}
		
		/**
		 * Shows the float whenever it is not NaN: distance kinds go through Utils conversions and
		 * print with two decimals, pace kinds go through Utils.mins2mmss, and count kinds are cast
		 * to int, so 72.9 prints "72". For NONE units, or after setReading put NaN in value, the
		 * stored text is returned, which may be null.
		 */
		public String getReading(MeasurementSystem measurementSystem) {
			
			if(!Float.isNaN(value)) {
				switch (units) {
					case DISTANCE: {

						if (measurementSystem == MeasurementSystem.IMPERIAL) {
							return String.format(Locale.ENGLISH, "%4.2f", Utils.metersToMiles(value));
						}
						else {
							return String.format(Locale.ENGLISH, "%4.2f", Utils.metersToKM(value));
						}
					}
					case DISTANCE_PER_HOUR: {
						if (measurementSystem == MeasurementSystem.IMPERIAL) {
							return String.format(Locale.ENGLISH, "%4.2f", Utils.metersToMiles(value));
						}
						else {
							return String.format(Locale.ENGLISH, "%4.2f", Utils.metersToKM(value));
						}
					}
					case MIN_PER_DISTANCE: {
						if (measurementSystem == MeasurementSystem.IMPERIAL) {
							return Utils.mins2mmss(Utils.milesToMeters(value));
						}
						else {
							return Utils.mins2mmss(Utils.kmToMeters(value));
						}
					}
					case REVOLUTIONS_PER_MIN:
					case BEATS_PER_MIN:
					case STEPS:						
					case WATTS: {
						return String.valueOf((int)value);
					}
					default: {
					}
				}
			}
			
			return reading;	
			
		}

		protected void setReading(String reading) {
			this.reading = reading;
			// NaN marks the text as the current reading; a later setValue switches the display
			// back to the number.
			value = Float.NaN;
		}		

		public String getTitle(Context context) {
			return context.getString(titleId);	
		}
		
		public int getTitleId() {
			return titleId;
		}
		
		public String getUnits(Context context, MeasurementSystem measurementSystem) {
			return context.getString(getUnitsResId(measurementSystem));		
		}
		
		/**
		 * Yields R.string.emptyString for NONE; IMPERIAL picks the mile-based label and any other
		 * system the km-based one.
		 */
		public int getUnitsResId(MeasurementSystem measurementSystem) {
			
			int retVal = R.string.emptyString;
			
			switch (units) {
			case DISTANCE: {
				if (measurementSystem == MeasurementSystem.IMPERIAL) {
					retVal = R.string.mile;
				}
				else {
					retVal = R.string.km;
				}
				break;
			}
			case DISTANCE_PER_HOUR: {
				if (measurementSystem == MeasurementSystem.IMPERIAL) {
					retVal = R.string.workoutMph;
				}
				else {
					retVal = R.string.workoutKph;
				}
				break;
			}
			case MIN_PER_DISTANCE: {
				if (measurementSystem == MeasurementSystem.IMPERIAL) {
					retVal = R.string.workoutPaceMi;
				}
				else {
					retVal = R.string.workoutPaceKm;
				}
				break;
			}
			case REVOLUTIONS_PER_MIN:
				retVal = R.string.revolutionsPerMinute;
				break;
			case BEATS_PER_MIN:
				retVal = R.string.beatsPerMinute;
				break;
			case STEPS:						
				retVal = R.string.steps;
				break;
			case WATTS:
				retVal = R.string.watts;
				break;
			default: {
			}
			}
			
			return retVal;
		}

		
		public float getValue() {
			return value;
		}

		protected void setValue(float value) {
			this.value = value;
		}
	}
	
	public enum UnitsValue {
		NONE,
		DISTANCE,
		DISTANCE_PER_HOUR,
		MIN_PER_DISTANCE,
		REVOLUTIONS_PER_MIN,
		BEATS_PER_MIN,
		STEPS,
		WATTS 
	}
	
	public enum DataType {
		INSTANT,
		AVERAGE,
		MIN,
		MAX,
		COUNT,
		LAST_DISTANCE
	}
}

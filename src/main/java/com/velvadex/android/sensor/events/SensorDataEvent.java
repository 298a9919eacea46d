/*
 * Carries one sensor's display values from the sensor code to the connect screen as a plain
 * mutable holder. The constructor fills the id, maker, connection type, left and right cells and
 * both units. Sensor type, signal strength and the middle cell keep their defaults until their
 * setters run. Nothing is validated or copied, so the getters return exactly the strings that were
 * passed, null included. The class holds no lock, so an instance should be fully filled on one
 * thread before it is handed on.
 */
package com.velvadex.android.sensor.events;

/**
 * What the sensor connect screen shows for one sensor: device id, maker, connection type, signal
 * strength and up to three data cells with their units. Built with the NA string in every cell and
 * filled in with the setters as readings come in; the screen ignores events of other sensor types.
 */
public class SensorDataEvent {

	/**
	 * Zero until setSensorType runs, because the constructor takes no type.
	 */
	private int mSensorType;
	private String mDeviceId;
	private String mDeviceManufacturer;
	private String mConnectionType;
	/**
	 * The constructor does not set this, so it stays null until setSignalStrengh runs.
	 */
	private String mSignalStrengh;
	private String mDataLeftCell;
	/**
	 * The constructor also leaves this null; only setDataMiddleCell fills it.
	 */
	private String mDataMiddleCell;
	private String mDataRightCell;
	private String mDataRightCellUnits;
	private String mDataLeftCellUnits;

	public SensorDataEvent(String deviceId, String deviceManufacturer, String connectionType, String dataLeftCell,
			String dataRightCell, String dataRightCellUnits, String dataLeftCellUnits) {
		mDeviceId = deviceId;
		mDeviceManufacturer = deviceManufacturer;
		mConnectionType = connectionType;
		mDataLeftCell = dataLeftCell;
		mDataRightCell = dataRightCell;
		mDataRightCellUnits = dataRightCellUnits;
		mDataLeftCellUnits = dataLeftCellUnits;
	}

	public int getSensorType() {
		return mSensorType;
	}

	public void setSensorType(int sensorType) {
		mSensorType = sensorType;
	}

	public String getDeviceId() {
		return mDeviceId;
	}

	public void setDeviceId(String deviceId) {
		mDeviceId = deviceId;
	}

	public String getDeviceManufacturer() {
		return mDeviceManufacturer;
	}

	public void setDeviceManufacturer(String deviceManufacturer) {
		mDeviceManufacturer = deviceManufacturer;
	}

	public String getConnectionType() {
		return mConnectionType;
	}

	public void setConnectionType(String connectionType) {
		mConnectionType = connectionType;
	}

	public String getSignalStrengh() {
		return mSignalStrengh;
	}

	public void setSignalStrengh(String signalStrengh) {
		mSignalStrengh = signalStrengh;
	}

	public String getDataLeftCell() {
		return mDataLeftCell;
	}

	public void setDataLeftCell(String dataLeftCell) {
		mDataLeftCell = dataLeftCell;
	}

	public String getDataMiddleCell() {
		return mDataMiddleCell;
	}

	public void setDataMiddleCell(String dataMiddleCell) {
		mDataMiddleCell = dataMiddleCell;
	}

	public String getDataRightCell() {
		return mDataRightCell;
	}

	public void setDataRightCell(String dataRightCell) {
		mDataRightCell = dataRightCell;
	}

	public void setDataRightCellUnits(String dataRightCellUnits) {
		mDataRightCellUnits = dataRightCellUnits;
	}

	public void setDataLeftCellUnits(String dataLeftCellUnits) {
		mDataLeftCellUnits = dataLeftCellUnits;
	}
}

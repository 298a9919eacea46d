/*
 * Reads cycling cadence and wheel speed from an ANT+ sensor and turns them into instant, minimum,
 * maximum, average and distance readings. connectHardware starts a cadence scan, and a chosen
 * device is opened through requestConnectToDevice. When cadence access succeeds, the code
 * subscribes to calculated cadence; if the sensor reports itself as a combined speed-and-cadence
 * unit, it also starts a second scan for the speed channel. Cadence and raw speed events arrive
 * through the two receiver callbacks, which keep running statistics in fields and publish them
 * with setValue and notifyDataUpdate. reset clears those statistics and closes any open handles
 * and scan controllers.
 */
package com.velvadex.android.sensor.ant;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeCadencePcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeSpeedDistancePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;
import com.velvadex.android.R;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.TireSize;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorData.DataType;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.time.NtpSystemTime;

import java.math.BigDecimal;
import java.util.EnumSet;

import javax.inject.Inject;

public class AntSensorBikeSpeedCadence extends AntSensor implements 
	AntPlusBikeCadencePcc.ICalculatedCadenceReceiver, AntPlusBikeSpeedDistancePcc.IRawSpeedAndDistanceDataReceiver,
	AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeCadencePcc> {
	/**
	 * The three category indices follow the order in which init adds the speed, cadence and
	 * distance entries to data.
	 */
	public static final int CATEGORY_SPEED = 0;
	public static final int CATEGORY_CADENCE = 1;
	private static final int CATEGORY_DISTANCE = 2;
	
	private AntPlusBikeCadencePcc antPlusBikeCadencePcc = null;
    private AntPlusBikeSpeedDistancePcc antPlusBikeSpeedDistancePcc = null;

	private AsyncScanController<AntPlusBikeCadencePcc> cadenceScanCtrl;
	private AsyncScanController<AntPlusBikeSpeedDistancePcc> speedScanCtrl;

    private PccReleaseHandle<AntPlusBikeCadencePcc> cadenceReleaseHandle = null;
    private PccReleaseHandle<AntPlusBikeSpeedDistancePcc> speedReleaseHandle = null;
    
    /**
     * Counts the cadence events seen so far and is the divisor of the running average; a min or
     * max of 0 means no value yet.
     */
    private int cadenceCnt = 0;
    private int minCadence = 0;
    private int maxCadence = 0;
    private float avCadence = 0;

    /**
     * Time of the previous speed event in milliseconds; 0 means there is no baseline yet, so the
     * next event only records a starting point.
     */
    private long lastSpeedTime = 0L;
    private float minSpeed = 0f;
    private float maxSpeed = 0f;
    /**
     * Cumulative wheel revolution count at lastSpeedTime, subtracted from the next count to get
     * the revolutions in each interval.
     */
    private long lastWheelRevCnt = 0L;
    
	@Inject RecordTimer recordTimer;
	@Inject NtpSystemTime ntpSystemTime;
	
	@Inject
	public AntSensorBikeSpeedCadence() {
		super();
	}

	@Override
	public void init() {
		super.init();
		
		// Speed
		HwSensorData speedData = new HwSensorData();
		speedData.addDataValue(DataType.INSTANT, speedData.new DataValue(R.string.sensorNameBikeSpeed, R.string.instant, HwSensorData.UnitsValue.DISTANCE_PER_HOUR));
		speedData.addDataValue(DataType.MIN, speedData.new DataValue(R.string.sensorNameBikeSpeed, R.string.minimum, HwSensorData.UnitsValue.DISTANCE_PER_HOUR));
		speedData.addDataValue(DataType.MAX, speedData.new DataValue(R.string.sensorNameBikeSpeed, R.string.maximum, HwSensorData.UnitsValue.DISTANCE_PER_HOUR));
		speedData.addDataValue(DataType.LAST_DISTANCE, speedData.new DataValue(R.string.sensorNameBikeSpeed, R.string.instant, HwSensorData.UnitsValue.DISTANCE));
		speedData.setAllReadings(naText);
		data.add(speedData);

		// Cadence
		HwSensorData cadenceData = new HwSensorData();
		cadenceData.addDataValue(DataType.INSTANT, cadenceData.new DataValue(R.string.sensorNameBikeCadence, R.string.instant, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		cadenceData.addDataValue(DataType.AVERAGE, cadenceData.new DataValue(R.string.sensorNameBikeCadence, R.string.avg, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		cadenceData.addDataValue(DataType.MIN, cadenceData.new DataValue(R.string.sensorNameBikeCadence, R.string.minimum, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		cadenceData.addDataValue(DataType.MAX, cadenceData.new DataValue(R.string.sensorNameBikeCadence, R.string.maximum, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		cadenceData.setAllReadings(naText);
		data.add(cadenceData);

		// Distance
		HwSensorData distanceData = new HwSensorData();
		distanceData.addDataValue(DataType.COUNT, distanceData.new DataValue(R.string.distance, R.string.instant, HwSensorData.UnitsValue.DISTANCE));
		distanceData.setAllReadings(naText);
		data.add(distanceData);

		// Passes the speed and cadence categories to the base class's timeout handling; the
		// distance category is not included.
		super.setDashReadingsForTimeout(CATEGORY_SPEED, CATEGORY_CADENCE);
	}

	@Override
	public HwSensorEnum getHwSensorType() {
		return HwSensorEnum.BIKE_SPEED_CADENCE;
	}

	@Override
	public HwSensorType[] getDataUpdateTypes() {
		// Only cadence is reported as an update type, even though speed and distance values are
		// also set.
		return new HwSensorType[] { HwSensorType.BIKE_CADENCE };
	}

	@Override
	public void reset() {
		cadenceCnt = 0;
		minCadence = 0;
		maxCadence = 0;
		avCadence = 0;

		minSpeed = 0f;
		maxSpeed = 0f;
		lastSpeedTime = 0L;
		lastWheelRevCnt = 0L;

		// Each handle and scan controller is checked for null because either channel may never
		// have been opened; all are closed before super.reset runs.
		if (speedReleaseHandle != null)
			speedReleaseHandle.close();
		if (speedScanCtrl != null)
			speedScanCtrl.closeScanController();
		if (cadenceReleaseHandle != null)
			cadenceReleaseHandle.close();
		if (cadenceScanCtrl != null)
			cadenceScanCtrl.closeScanController();

		super.reset();
	}

	private void subscribeToCadenceData() {

		// look for cadence data from this device
		antPlusBikeCadencePcc.subscribeCalculatedCadenceEvent(this);

		// subscribe to rssi events
		antPlusBikeCadencePcc.subscribeRssiEvent(getRssiEventReceiver());

		// if combo subscribe to speed data
		if (antPlusBikeCadencePcc.isSpeedAndCadenceCombinedSensor()) {
			// A combined sensor carries speed on a separate channel, so a second scan starts with
			// the combo flag set; its result comes back through the combo branch of
			// requestConnectToDevice.
			MyScanResultReceiver mScanResultReceiver = getScanResultReceiver();
			mScanResultReceiver.setCombo(true);
			speedScanCtrl = AntPlusBikeSpeedDistancePcc.requestAsyncScanController(context, 0, mScanResultReceiver);
		}
	}

	private void subscribeToSpeedData() {
		antPlusBikeSpeedDistancePcc.subscribeRawSpeedAndDistanceDataEvent(this);
	}


	@Override
	public void requestConnectToDevice(AsyncScanController.AsyncScanResultDeviceInfo deviceInfo, boolean isCombo) {
				// The combo branch relies on speedScanCtrl having been created by
				// subscribeToCadenceData, and the other branch relies on cadenceScanCtrl from
				// connectHardware.
				if (isCombo) {
					// request speed access with received results
					speedReleaseHandle = speedScanCtrl.requestDeviceAccess(deviceInfo, new MySpeedScanResultReceiver(),
							getDeviceStateChangeReceiver());
				}
				// request cadence access with received results
				else {
					cadenceReleaseHandle = cadenceScanCtrl.requestDeviceAccess(deviceInfo, this,
							getDeviceStateChangeReceiver());
				}
	}

	@Override
	public void connectHardware() {
		// Only the cadence scan starts here; the speed scan starts later, after cadence access
		// succeeds on a combined sensor.
		cadenceScanCtrl = AntPlusBikeCadencePcc.requestAsyncScanController(context, 0, new MyScanResultReceiver());
	}

	@Override
	public void onNewCalculatedCadence(long estTimestamp, EnumSet<EventFlag> enumSet, BigDecimal calculatedCadence) {
		// intValue truncates the calculated cadence to whole revolutions per minute.
		int tmpCadence = calculatedCadence.intValue();
		
		cadenceCnt++;

		// set instant cadence
		setValue(CATEGORY_CADENCE, DataType.INSTANT, tmpCadence);

		// set min cadence
		if (tmpCadence > 0 && (minCadence == 0 || minCadence > tmpCadence)) {
			// Zero readings never become the minimum, so stopping the cranks leaves the lowest
			// pedalling value in place.
			minCadence = tmpCadence;
			setValue(CATEGORY_CADENCE, DataType.MIN, minCadence);
		}

		// set max cadence
		if (maxCadence == 0 || maxCadence < tmpCadence) {
			maxCadence = tmpCadence;
			setValue(CATEGORY_CADENCE, DataType.MAX, maxCadence);
		}

		// Keeps a running mean without storing past values: if the average is 80 after 3 readings
		// and 90 arrives, cadenceCnt becomes 4 and the result is (80*3 + 90)/4 = 82.5.
		avCadence = ((avCadence * (cadenceCnt - 1)) + tmpCadence) / (float) cadenceCnt;
		setValue(CATEGORY_CADENCE, DataType.AVERAGE, avCadence);

		notifyDataUpdate(false); // notify listener of new data
	}

	@Override
	public void onNewRawSpeedAndDistanceData(long estTimestamp, EnumSet<EventFlag> enumSet,
			BigDecimal timestampOfLastEvent, long cumulativeRevolutions) {

    	// The event time is in seconds, and its fraction is kept when scaling to ms; events that
    	// share a timestamp are skipped by the check below.
    	long currentTimestampMs = timestampOfLastEvent.multiply(BigDecimal.valueOf(1000)).longValue();
    	// The tire size is read on every event, so a change applies to the next interval and to
    	// the whole cumulative distance.
    	float wheelCircumference = TireSize.getSelectedTireSize();
    	
		// Events whose time is not later than the previous one, such as repeats of the same event,
		// are dropped without notifying listeners.
		if (currentTimestampMs > lastSpeedTime) {
			// The first event has no earlier point to measure against, so it only stores the
			// baseline time and revolution count.
			if (lastSpeedTime == 0) {
				lastSpeedTime = currentTimestampMs;
				lastWheelRevCnt = cumulativeRevolutions;
			} else {
				// Total distance comes from the sensor's cumulative count rather than a sum of
				// intervals, so it includes revolutions counted before the baseline.
				float cumulativeDistance = cumulativeRevolutions * wheelCircumference;

				long countTimeDiffMS = currentTimestampMs - lastSpeedTime;
				long countRevDiff = cumulativeRevolutions - lastWheelRevCnt;
				float countDistDiff = countRevDiff * wheelCircumference;
				// The baseline moves on even while paused, so after resuming, speed covers only
				// the time since the last event.
				lastWheelRevCnt = cumulativeRevolutions;
				lastSpeedTime = currentTimestampMs;
				
				// paused?
				if (sensorState != HwSensorController.SensorState.SENSOR_PAUSED && lastSpeedTime > 0) {
					
					// distance per hour from the distance covered over the elapsed milliseconds
					float currentSpeed = 3600f * countDistDiff * 1000f / countTimeDiffMS;
					
					try {
						// With 2 revolutions of a 2.1 circumference in 1000 ms, countDistDiff is
						// 4.2 and currentSpeed is 3600 * 4.2 * 1000 / 1000 = 15120 circumference
						// units per hour; a min or max of 0 counts as unset, so the first interval
						// sets both.
						if (minSpeed == 0 || minSpeed > currentSpeed) {
							minSpeed = currentSpeed;
							setValue(CATEGORY_SPEED, DataType.MIN, minSpeed);
						}
				
						if (maxSpeed == 0 || maxSpeed < currentSpeed) {
							maxSpeed = currentSpeed;
							setValue(CATEGORY_SPEED, DataType.MAX, maxSpeed);
						}
					} catch (NumberFormatException e) {
						// ignored
					}
					// Instant speed and interval distance are set on every unpaused event, whether
					// or not a new minimum or maximum was reached.
					setValue(CATEGORY_SPEED, DataType.INSTANT, currentSpeed);
					setValue(CATEGORY_SPEED, DataType.LAST_DISTANCE, countDistDiff);

					setValue(CATEGORY_DISTANCE, DataType.COUNT, cumulativeDistance);
				}				
				// Listeners are notified even while paused, though no values changed in that case.
				notifyDataUpdate(false); // notify listener of new data
			}
		}
	}
	
	/**
	 * Handles the result of the cadence access request made with this object as the receiver.
	 */
	@Override
	public void onResultReceived(AntPlusBikeCadencePcc result, RequestAccessResult resultCode, DeviceState initialDeviceState) {
		switch (resultCode) {
		case SUCCESS:
			// On success the plugin connection is kept and subscribed before the scan controller
			// reference is cleared.
			antPlusBikeCadencePcc = result;
			sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;
			notifyConnectionStateChange(false);

			subscribeToCadenceData();

			cadenceScanCtrl = null;
			break;
		// Each listed failure code marks the sensor disconnected and clears the cadence scan
		// controller; any other code leaves the state unchanged.
		case CHANNEL_NOT_AVAILABLE:
			sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
			notifyConnectionStateChange(false);
			cadenceScanCtrl = null;
			break;
		case OTHER_FAILURE:
			sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
			notifyConnectionStateChange(false);
			cadenceScanCtrl = null;
			break;
		case USER_CANCELLED:
			sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
			notifyConnectionStateChange(false);
			cadenceScanCtrl = null;
			break;
		case UNRECOGNIZED:
			sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
			notifyConnectionStateChange(false);
			cadenceScanCtrl = null;
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Receives the speed access result for combined sensors; only SUCCESS is handled, so a failed
	 * speed request leaves the sensor state as the cadence connection set it.
	 */
	private class MySpeedScanResultReceiver implements AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeSpeedDistancePcc> {
		@Override
		public void onResultReceived(AntPlusBikeSpeedDistancePcc result, RequestAccessResult resultCode,
				DeviceState initialDeviceState) {
			switch(resultCode) {
				case SUCCESS:
					// The stored speed connection is subscribed to raw speed events, which feed
					// onNewRawSpeedAndDistanceData.
					antPlusBikeSpeedDistancePcc = result;
					sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;
					notifyConnectionStateChange(false);

					subscribeToSpeedData();

					cadenceScanCtrl = null;
					break;
				default:
					break;
			}
			
		}
		
	}

}

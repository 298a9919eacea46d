package com.ua.dalnelia.ble.feature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattService;

import com.ua.dalnelia.ble.feature.heartrate.BleHeartRate;
import com.ua.dalnelia.ble.feature.heartrate.BleHeartRateUtil;
import com.ua.dalnelia.ble.feature.running.characteristic.BleRscMeasurement;
import com.ua.dalnelia.ble.feature.weightscale.BleWeightScaleUtil;
import com.ua.dalnelia.ble.spec.CharacteristicSpec;
import com.ua.dalnelia.ble.spec.ServiceSpec;
import com.ua.dalnelia.core.features.heartrate.HeartRateMeasurement;
import com.ua.dalnelia.core.features.running.RscMeasurement;
import com.ua.dalnelia.core.features.weightscale.WeightScaleFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Parsing of the Heart Rate Measurement and RSC Measurement characteristics: the flags decide the
 * width of the heart rate and which optional fields follow, in order; and the weight scale feature's
 * notification and indication bits; the body location of a sensor without that characteristic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeasurementParsingTest {

    private static final UUID HRM = CharacteristicSpec.HEART_RATE_MEASUREMENT.uuid;

    @Test
    public void heartRateFlagsPickTheWidthAndTheRrIntervals() {
        HeartRateMeasurement hrm = BleHeartRateUtil.getHeartRateMeasurementFromData(HRM, new byte[]{0x00, (byte) 0xC8});
        assertEquals(200, hrm.getHeartRate());
        assertFalse(hrm.isEnergyExpendedPresent());
        assertFalse(hrm.isRrValuePresent());
        assertNull(hrm.getRrValue());

        // flags: uint16 rate (bit 0) and RR present (bit 4); rate 0x0101 = 257; RR 2048 and 1024
        // (in 1/1024 s), 2000 and 1000 ms.
        byte[] data = {0x11, 0x01, 0x01, 0x00, 0x08, 0x00, 0x04};
        hrm = BleHeartRateUtil.getHeartRateMeasurementFromData(HRM, data);
        assertEquals(257, hrm.getHeartRate());
        assertTrue(hrm.isRrValuePresent());
        assertArrayEquals(new int[]{2000, 1000}, hrm.getRrValue());

        // another characteristic is not read as a heart rate
        assertEquals(0, BleHeartRateUtil.getHeartRateMeasurementValueFromData(
                CharacteristicSpec.BATTERY_LEVEL.uuid, new byte[]{0x00, 0x50}));
    }

    @Test
    public void heartRateEnergyIsTwoBytesOfKilojoules() {
        // flags: energy present (bit 3), RR present (bit 4); rate 72; energy 300 kJ; RR 1024.
        byte[] data = {0x18, 72, 0x2C, 0x01, 0x00, 0x04};
        HeartRateMeasurement hrm = BleHeartRateUtil.getHeartRateMeasurementFromData(HRM, data);
        assertEquals(72, hrm.getHeartRate());
        assertTrue(hrm.isEnergyExpendedPresent());
        assertEquals(300000L, hrm.getEnergyExpended());
        assertArrayEquals(new int[]{1000}, hrm.getRrValue());

        // energy alone, ending the notification
        hrm = BleHeartRateUtil.getHeartRateMeasurementFromData(HRM, new byte[]{0x08, 72, 0x10, 0x00});
        assertEquals(16000L, hrm.getEnergyExpended());
    }

    @Test
    public void bodyLocationOfASensorWithoutItAnswersMinusOne() {
        BluetoothGattService service = new BluetoothGattService(ServiceSpec.HEART_RATE.uuid,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final List<Integer> read = new ArrayList<>();
        new BleHeartRate(service, null, Runnable::run).getBodyLocation(read::add);
        assertEquals(Collections.singletonList(-1), read);
    }

    @Test
    public void rscFlagsPickTheOptionalFields() {
        // flags: stride (bit 0), distance (bit 1), running (bit 2); speed 3.5 m/s = 896/256,
        // cadence 170, stride 1.25 m, distance 1234.5 m.
        byte[] data = {0x07, (byte) 0x80, 0x03, (byte) 170, 0x7D, 0x00, 0x39, 0x30, 0x00, 0x00};
        RscMeasurement rsc = BleRscMeasurement.getRscMeasurementFromData(data);
        assertEquals(3.5, rsc.getInstantaneousSpeed(), 1e-9);
        assertEquals(170, rsc.getInstantaneousCadence());
        assertTrue(rsc.isInstantaneousStridePresent());
        assertEquals(1.25, rsc.getInstantaneousStride(), 1e-9);
        assertTrue(rsc.isTotalDistancePresent());
        assertEquals(1234.5, rsc.getTotalDistance(), 1e-9);
        assertTrue(rsc.isRunning());

        data = new byte[]{0x02, 0x00, 0x01, 90, 0x0A, 0x00, 0x00, 0x00};
        rsc = BleRscMeasurement.getRscMeasurementFromData(data);
        assertEquals(1.0, rsc.getInstantaneousSpeed(), 1e-9);
        assertFalse(rsc.isInstantaneousStridePresent());
        assertEquals(1.0, rsc.getTotalDistance(), 1e-9);
        assertFalse(rsc.isRunning());

        // Flags announce a distance the data does not hold.
        assertNull(BleRscMeasurement.getRscMeasurementFromData(new byte[]{0x02, 0x00, 0x01, 90}));
    }

    @Test
    public void weightScaleFeatureTellsNotificationsFromIndications() {
        WeightScaleFeature feature = BleWeightScaleUtil.getScaleFeatureFromData(new byte[]{0x01, 0x00, 0x00, 0x00});
        assertTrue(feature.getNotificationsEnabled());
        assertFalse(feature.getIndicationsEnabled());
    }
}

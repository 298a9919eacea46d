/*
 * Opens a SettingsDatabase on the Robolectric application context with a new EventBus. It checks
 * each DAO's default row on a fresh database, then saves record and POI settings and reads them
 * back. MmfLogger is initialised in setUp, before any database is opened.
 */
package com.velvadex.android.dal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.settings.feed.FeedSettings;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.poi.PoiSettings;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordStartDelay;
import com.velvadex.android.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

/**
 * The settings database: a new database holds one default row per settings kind, and what a DAO
 * saves is what the next reader gets, with the create date kept and the update date moved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsDatabaseTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        MmfLogger.init(context);
    }

    private SettingsDatabase open() {
        return new SettingsDatabase(context, new EventBus());
    }

    @Test
    public void newDatabaseHoldsTheDefaults() {
        SettingsDatabase db = open();

        RecordSettings record = db.getRecordSettingsDao().getRecordSettings();
        assertNotNull(record);
        // The stored delay in milliseconds maps back to OFF, and the screen-on flag starts as
        // false.
        assertEquals(RecordStartDelay.OFF, RecordStartDelay.fromMillis(record.getDelayStartMs()));
        assertFalse(record.isScreenOn());

        PoiSettings poi = db.getPoiSettingsDao().getPoiSettings();
        assertTrue(poi.isPoiEnabled());

        FeedSettings feed = db.getFeedSettingsDao().getActivitySettings();
        // Feed privacy defaults to 3.
        assertEquals(Long.valueOf(3L), feed.getPrivacy());

        GearSettings gear = db.getGearSettingsDao().getGearSetting();
        assertNotNull(gear);
        // A new database has no gear linked.
        assertEquals(null, gear.getUserGearId());

        assertNotNull(db.getVoiceSettingsDao().getVoiceSettings());
        // The voice DAO serves both voice and feedback settings, each with its own default row.
        assertNotNull(db.getVoiceSettingsDao().getFeedbackSettings());
    }

    @Test
    public void savedSettingsAreReadBackAndKeepOneRow() throws Exception {
        SettingsDatabase db = open();
        RecordSettings record = db.getRecordSettingsDao().getRecordSettings();
        // Both dates are captured before the save, to compare with what is read back.
        Date created = record.getCreateDate();
        Date updated = record.getUpdateDate();

        record.setDelayStartMs(RecordStartDelay.TEN_SECS.toMillis());
        record.setScreenOn(true);
        // The 5 ms sleep makes the new update date strictly later than the old one, which the
        // after check needs; without it both could fall in the same millisecond.
        Thread.sleep(5);
        db.getRecordSettingsDao().save(record);

        PoiSettings poi = db.getPoiSettingsDao().getPoiSettings();
        poi.setIsPoiEnabled(false);
        // A second settings kind is saved in between and must leave the record row alone.
        db.getPoiSettingsDao().save(poi);

        RecordSettings read = db.getRecordSettingsDao().getRecordSettings();
        // The same id shows that the save updated the existing row instead of adding another.
        assertEquals(record.getId(), read.getId());
        assertEquals(RecordStartDelay.TEN_SECS.toMillis(), (long) read.getDelayStartMs());
        assertTrue(read.isScreenOn());
        // The create date is kept while the update date moves on.
        assertEquals(created, read.getCreateDate());
        assertTrue(read.getUpdateDate().after(updated));
        assertFalse(db.getPoiSettingsDao().getPoiSettings().isPoiEnabled());
    }
}

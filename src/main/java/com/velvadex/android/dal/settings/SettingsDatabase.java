/*
 * Builds one open helper for the settings file, then creates each settings DAO with the ORMLite
 * DAOs it needs from that helper, and keeps all of them in a fixed array for upgrades. Callers
 * reach the DAOs only through the getters, and as a singleton every caller shares these instances.
 * On first open the helper runs every DAO's steps from version 0 to its version; after a version
 * change it runs them from the stored version, each DAO in array order.
 */
package com.velvadex.android.dal.settings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.AbstractDao;
import com.velvadex.android.dal.AbstractDatabase;
import com.velvadex.android.dal.AbstractDatabaseOpenHelper;
import com.velvadex.android.dal.settings.feed.FeedSettings;
import com.velvadex.android.dal.settings.feed.FeedSettingsDao;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.settings.poi.PoiSettings;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.sensor.SensorSettingsDao;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's app settings (voice, gear, feed, record, points of interest, fit, sensors), one DAO
 * per kind. Each DAO builds and migrates its own tables; the helper runs their upgrade steps in
 * turn.
 */
@Singleton
public class SettingsDatabase extends AbstractDatabase {

    /**
     * The application-scoped context, read by the inner helper's constructor.
     */
    private final Context context;
    private final SettingsDatabaseHelper helper;

    private final VoiceSettingsDao voiceSettingsDao;
    private final GearSettingsDao gearSettingsDao;
    private final FeedSettingsDao feedSettingsDao;
    private final RecordSettingsDao recordSettingsDao;
    private final PoiSettingsDao poiSettingsDao;
    private final FitSettingsDao fitSettingsDao;
    private final SensorSettingsDao sensorSettingsDao;
    /**
     * The order in which DAOs see upgrades; a new DAO must be listed here as well, or its tables
     * are never built.
     */
    private final AbstractDao[] daos;

    @Inject
    public SettingsDatabase(@ForApplication Context context, EventBus eventBus) {
        this.context = context;
        // Created first, because every getOrm call below asks this helper for an ORMLite DAO.
        this.helper = new SettingsDatabaseHelper();

        // Voice settings span three entities, each with its own ORMLite DAO, and also take the
        // event bus.
        voiceSettingsDao = new VoiceSettingsDao(this.<RuntimeExceptionDao<VoiceSettings, Long>, VoiceSettings>getOrm(VoiceSettings.class),
                this.<RuntimeExceptionDao<CoachingSettings, Long>, CoachingSettings>getOrm(CoachingSettings.class),
                this.<RuntimeExceptionDao<FeedbackSettings, Long>, FeedbackSettings>getOrm(FeedbackSettings.class),
                eventBus);
        gearSettingsDao = new GearSettingsDao(this.<RuntimeExceptionDao<GearSettings, Long>, GearSettings>getOrm(GearSettings.class));
        feedSettingsDao = new FeedSettingsDao(this.<RuntimeExceptionDao<FeedSettings, Long>, FeedSettings>getOrm(FeedSettings.class));
        recordSettingsDao = new RecordSettingsDao(this.<RuntimeExceptionDao<RecordSettings, Long>, RecordSettings>getOrm(RecordSettings.class));
        poiSettingsDao = new PoiSettingsDao(this.<RuntimeExceptionDao<PoiSettings, Long>, PoiSettings>getOrm(PoiSettings.class));
        // The fit and sensor DAOs are built without any ORMLite DAO.
        fitSettingsDao = new FitSettingsDao();
        sensorSettingsDao = new SensorSettingsDao();

        // Upgrade order: a DAO's steps may rely only on its own tables.
        daos = new AbstractDao[] { voiceSettingsDao, gearSettingsDao, feedSettingsDao, recordSettingsDao,
                poiSettingsDao, fitSettingsDao, sensorSettingsDao };
    }

    /**
     * The unchecked cast to D means the caller's declared type must match the entity class.
     */
    protected <D extends RuntimeExceptionDao<T, ?>, T> D getOrm(Class<T> entityClass) {
        // ORMLite's RuntimeExceptionDao wraps the regular DAO so that SQL errors surface as
        // runtime exceptions instead of checked ones.
        D dao = helper.getRuntimeExceptionDao(entityClass);
        return dao;
    }

    public VoiceSettingsDao getVoiceSettingsDao() {
        return voiceSettingsDao;
    }

    public GearSettingsDao getGearSettingsDao() {
        return gearSettingsDao;
    }

    public FeedSettingsDao getFeedSettingsDao() {
        return feedSettingsDao;
    }

    public RecordSettingsDao getRecordSettingsDao() {
        return recordSettingsDao;
    }

    public PoiSettingsDao getPoiSettingsDao() {
        return poiSettingsDao;
    }

    public FitSettingsDao getFitSettingsDao() {
        return fitSettingsDao;
    }

    public SensorSettingsDao getSensorSettingsDao() {
        return sensorSettingsDao;
    }

    /**
     * An inner class, so it reads the outer context and DAO array; raising its version makes the
     * next open call onUpgrade from the stored version, e.g. 22 to 23.
     */
    public class SettingsDatabaseHelper extends AbstractDatabaseOpenHelper {
        public static final String DATABASE_NAME = "settings.db";
        /**
         * Must equal the highest step number in the DAOs' onUpgrade methods.
         */
        public static final int DATABASE_VERSION = 22;

        public SettingsDatabaseHelper() {
            super(SettingsDatabase.this.context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * A new database runs every upgrade step from version 0.
         */
        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
            // Calls the inherited three-argument onUpgrade, which supplies the connection source
            // and reaches the override below.
            onUpgrade(db, 0, DATABASE_VERSION);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            // Logs, for example, "SettingsDatabase onUpgrade: 21->22" for a one-step upgrade.
            MmfLogger.info("SettingsDatabase onUpgrade: " + oldVersion + "->" + newVersion);
            // Every DAO gets the same old and new version and picks its own steps within that
            // range; the DAOs run one after another in array order.
            for (AbstractDao dao : daos) {
                dao.onUpgrade(db, connectionSource, oldVersion, newVersion);
            }
        }
    }
}

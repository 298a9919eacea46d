/*
 * Starts every test from a fresh in-memory database that DbVersion4 builds at version 4. It holds
 * two identical device rows and one detail row pointing at device 1. Each test then runs
 * DatabaseMigrator.doUpgrade over a version range. The results are read back with raw queries and
 * the DeviceConfigurationHelper read helpers, and sqlite_master is listed to see which tables were
 * added or removed.
 */
package com.ua.dalnelia.core.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ua.dalnelia.core.database.versions.DbVersion4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Device database migrations: each step runs in order up to the requested version, version 5 adds
 * the action item table and keeps the devices, version 6 keys devices by address (dropping exact
 * duplicates), and invalid version ranges are refused before anything changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatabaseMigratorTest {

    /**
     * Created before and closed after each test, so no test sees another's rows.
     */
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // A null path gives an in-memory database that is gone once it is closed.
        db = SQLiteDatabase.create(null);
        new DbVersion4().createTables(db);
        db.setVersion(4);
        db.execSQL("INSERT INTO device (name, address, platform, serialNumber) VALUES (?, ?, ?, ?)",
                new Object[]{"Pod", "AA:BB:CC:DD:EE:FF", 2, "SN1"});
        // An exact duplicate row, as older versions could store.
        db.execSQL("INSERT INTO device (name, address, platform, serialNumber) VALUES (?, ?, ?, ?)",
                new Object[]{"Pod", "AA:BB:CC:DD:EE:FF", 2, "SN1"});
        // devicefk 1 points at the first inserted row by row id; after the upgrade the second test
        // finds this detail by the device address in deviceFk instead.
        db.execSQL("INSERT INTO devicedetail (devicefk, name, serviceuuid) VALUES (?, ?, ?)",
                new Object[]{1, "Heart Rate", "180d"});
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void upgradeFromFourToSixKeepsDevicesKeyedByAddress() throws Exception {
        // The version check afterwards shows the maximum is 6, so both the 4 to 5 and the 5 to 6
        // steps run.
        new DatabaseMigrator().doUpgrade(db, 4, DBVersions.getMaxVersion());

        assertEquals(6, db.getVersion());
        Cursor devices = db.rawQuery("SELECT name, address, platform, serialNumber FROM device", null);
        assertEquals(1, devices.getCount());
        devices.moveToFirst();
        assertEquals("AA:BB:CC:DD:EE:FF", DeviceConfigurationHelper.readString(1, devices));
        assertEquals(Integer.valueOf(2), DeviceConfigurationHelper.readInteger(2, devices));
        assertEquals("SN1", DeviceConfigurationHelper.readString(3, devices));
        devices.close();

        Cursor details = db.rawQuery("SELECT deviceFk, serviceuuid FROM devicedetail", null);
        assertEquals(1, details.getCount());
        details.close();

        assertTrue(tables().contains("deviceactionitems"));
        // No table with the _previous suffix may be left after the upgrade.
        assertTrue(!tables().contains("device_previous") && !tables().contains("devicedetail_previous"));
        // Address is now the primary key: a second row for it is refused.
        long rowId = db.insert("device", null, values("AA:BB:CC:DD:EE:FF"));
        // SQLiteDatabase.insert returns -1 when the row cannot be inserted, here because of the
        // duplicate primary key.
        assertEquals(-1, rowId);
    }

    @Test
    public void upgradeKeepsARenamedDeviceAndLinksItsDetailsByAddress() throws Exception {
        // The same device stored again under a new name.
        db.execSQL("INSERT INTO device (name, address, platform, serialNumber) VALUES (?, ?, ?, ?)",
                new Object[]{"Pod 2", "AA:BB:CC:DD:EE:FF", 2, "SN1"});

        // Three rows now share the address, two differing only in name; all become one device, and
        // the single detail row is still found by that address.
        new DatabaseMigrator().doUpgrade(db, 4, DBVersions.getMaxVersion());

        assertEquals(6, db.getVersion());
        Cursor devices = db.rawQuery("SELECT address FROM device", null);
        assertEquals(1, devices.getCount());
        devices.close();
        Cursor details = db.rawQuery("SELECT serviceuuid FROM devicedetail WHERE deviceFk = ?",
                new String[]{"AA:BB:CC:DD:EE:FF"});
        assertEquals(1, details.getCount());
        details.close();
    }

    @Test
    public void invalidRangesAreRefusedWithoutChanges() {
        // {4, 7} goes past the maximum 6, {0, 5} starts from version 0, and {5, 4} runs backwards;
        // each must throw DatabaseMigrationFailedException.
        int[][] ranges = {{4, 7}, {0, 5}, {5, 4}};
        for (int[] range : ranges) {
            try {
                new DatabaseMigrator().doUpgrade(db, range[0], range[1]);
                // Reached only if doUpgrade returns normally; AssertionError is not caught by the
                // catch below, so the test fails.
                throw new AssertionError("expected failure for " + range[0] + " -> " + range[1]);
            } catch (DatabaseMigrationFailedException expected) {
                // The version still reads 4 after every refusal, and no action item table exists
                // at the end, so nothing runs before the range is refused.
                assertEquals(4, db.getVersion());
            }
        }
        assertTrue(!tables().contains("deviceactionitems"));
    }

    /**
     * Only address and name are set, which is enough to collide with the existing primary key.
     */
    private android.content.ContentValues values(String address) {
        android.content.ContentValues values = new android.content.ContentValues();
        DeviceConfigurationHelper.writeString(values, "address", address);
        DeviceConfigurationHelper.writeString(values, "name", "Other");
        return values;
    }

    /**
     * Lists the name of every table in the database by querying sqlite_master.
     */
    private List<String> tables() {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }
}

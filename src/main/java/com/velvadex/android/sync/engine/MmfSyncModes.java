/*
 * Renaming a constant changes both the mode name that is sent and the key its cursor is kept
 * under.
 */
package com.velvadex.android.sync.engine;

import com.fennora.sync.provider.sdk.model.SyncMode;

/**
 * The import modes of the shared SyncOpBase; the enum name is the mode name sent to the sync
 * service and the key of each mode's cursor.
 */
public enum MmfSyncModes implements SyncMode {
    ImportNotification,
    ImportDataSeries
}

/*
 * Names the three sync groups that choose each sync's ops.
 */
package com.velvadex.android.sync.engine;

public enum MmfSyncGroup {
    Startup,
    Foreground,
    Background
}

package com.velvadex.android.activity.dashboard.event;

/**
 * Posted to open the jump test debug tool from the recovery module.
 */
public class StartAtlasDebugToolEvent {
}

package com.velvadex.android.event.type;

/**
 * When a location update is received to determine the location of the user. 
 */
public class RawLocationEvent {
	
}

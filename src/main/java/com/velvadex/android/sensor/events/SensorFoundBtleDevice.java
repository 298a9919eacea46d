/*
 * Holds one BtleDescriptor given at construction and returns it unchanged from getDescriptor.
 */
package com.velvadex.android.sensor.events;

import com.velvadex.android.sensor.btle.BtleDescriptor;

public class SensorFoundBtleDevice {

	private BtleDescriptor mDescriptor;
	
	public SensorFoundBtleDevice(BtleDescriptor descriptor) {
		mDescriptor = descriptor;
	}
	
	public BtleDescriptor getDescriptor() {
		return mDescriptor;
	}
}

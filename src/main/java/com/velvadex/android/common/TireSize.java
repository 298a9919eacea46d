/*
 * Holds a fixed catalog of bicycle tire sizes, each paired with a display string resource and a
 * circumference in meters. Static helpers persist the user's choice under one UserInfo key and
 * read it back. A selection list works by index: getTireSizes gives display names in declaration
 * order, saveTireSize takes an index into that same order, and getSelectedTire returns the
 * ordinal. The stored value is the constant's name, not its index, so reordering constants keeps
 * saved choices, while renaming one makes valueOf throw IllegalArgumentException for anyone who
 * saved the old name.
 */
package com.velvadex.android.common;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.storage.UserInfo;

public class TireSize {
	/**
	 * Key under which the chosen constant's name is stored in UserInfo.
	 */
	private static final String TIRE_SIZE_KEY = "tireSizeKey";

	/**
	 * Used whenever nothing has been stored yet, giving a circumference of 2.136 m.
	 */
	private static final TireSizeEnum defaultSize = TireSizeEnum.tireSize_700x28C;

	/**
	 * Declaration order sets each ordinal, and that ordinal is the list index for getTireSizes,
	 * saveTireSize and getSelectedTire. Constants are not sorted by circumference, for example
	 * 24x1 at 1.753 m comes after 24x2_125 at 1.965 m.
	 */
	public static enum TireSizeEnum {
		tireSize_12x1_75(R.string.tireSize_12x1_75,0.935f),
		tireSize_12x1_95(R.string.tireSize_12x1_95,0.940f),
		
		tireSize_14x1_50(R.string.tireSize_14x1_50,1.02f),
		tireSize_14x1_75(R.string.tireSize_14x1_75,1.055f),
		
		tireSize_16x1_50(R.string.tireSize_16x1_50,1.185f),
		tireSize_16x1_75(R.string.tireSize_16x1_75,1.195f),
		tireSize_16x2_00(R.string.tireSize_16x2_00,1.245f),
		tireSize_16x1m1d8(R.string.tireSize_16x1m1d8,1.29f),
		tireSize_16x1m3d8(R.string.tireSize_16x1m3d8,1.300f),
		
		
		tireSize_17_1m1d4(R.string.tireSize_17_1m1d4,1.34f),
		
		
		tireSize_18x1_25(R.string.tireSize_18x1_25,1.34f),
		tireSize_18x1_50(R.string.tireSize_18x1_50,1.34f),
		tireSize_18x1_75(R.string.tireSize_18x1_75,1.350f),
            		
		
		tireSize_20x1_25(R.string.tireSize_20x1_25,1.450f),
		tireSize_20x1_35(R.string.tireSize_20x1_35,1.460f),		
		tireSize_20x1_50(R.string.tireSize_20x1_50,1.490f),
		tireSize_20x1_75(R.string.tireSize_20x1_75,1.515f),
		tireSize_20x1_95(R.string.tireSize_20x1_95,1.5650f),
		tireSize_20x1m1d8(R.string.tireSize_20x1m1d8,1.545f),
		tireSize_20x1m3d8(R.string.tireSize_20x1m3d8,1.615f),
		
		tireSize_22x1m3d8(R.string.tireSize_22x1m3d8,1.77f),
		tireSize_22x1m1d2(R.string.tireSize_22x1m1d2,1.785f),
		
		tireSize_24x1_75(R.string.tireSize_24x1_75,1.890f),
		tireSize_24x2_00(R.string.tireSize_24x2_00,1.925f),
		tireSize_24x2_125(R.string.tireSize_24x2_125,1.965f),
		tireSize_24x1(R.string.tireSize_24x1,1.753f),
		tireSize_24x3d4(R.string.tireSize_24x3d4,1.785f),
		tireSize_24x1m1d8(R.string.tireSize_24x1m1d8,1.795f),
		tireSize_24x1m1d4(R.string.tireSize_24x1m1d4,1.905f),

		tireSize_26x1(R.string.tireSize_26x1, 1.913f),
		tireSize_26x1_25(R.string.tireSize_26x1_25, 1.950f),
		tireSize_26x1_40(R.string.tireSize_26x1_40, 2.005f),
		tireSize_26x1_50(R.string.tireSize_26x1_50, 2.010f),
		tireSize_26x1_75(R.string.tireSize_26x1_75, 2.023f),
		tireSize_26x1_95(R.string.tireSize_26x1_95, 2.050f),
		tireSize_26x2_10(R.string.tireSize_26x2_10, 2.068f),
		tireSize_26x2_125(R.string.tireSize_26x2_125, 2.070f),
		tireSize_26x2_35(R.string.tireSize_26x2_35, 2.083f),
		tireSize_26x3_00(R.string.tireSize_26x3_00, 2.170f),
		tireSize_26x1m1d8(R.string.tireSize_26x1m1d8, 1.970f),
		tireSize_26x1m3d8(R.string.tireSize_26x1m3d8,2.068f),
		tireSize_26x1m1d2(R.string.tireSize_26x1m1d2,2.100f),
		tireSize_26x7d8(R.string.tireSize_26x7d8, 1.920f),

		tireSize_650x20C(R.string.tireSize_650x20C,1.938f),
		tireSize_650x23C(R.string.tireSize_650x23C,1.944f),
		tireSize_650x25C(R.string.tireSize_650x25C,1.952f),
		tireSize_650x38A(R.string.tireSize_650x38A,2.125f),
		tireSize_650x38B(R.string.tireSize_650x38B,2.105f),


		tireSize_27x1(R.string.tireSize_27x1,2.145f),
		tireSize_27x1m1d8(R.string.tireSize_27x1m1d8,2.155f),
		tireSize_27x1m1d4(R.string.tireSize_27x1m1d4,2.161f),
		tireSize_27x1m3d8(R.string.tireSize_27x1m3d8,2.169f),
		tireSize_27_5x2_35(R.string.tireSize_27_5x2_35,2.170f),

		tireSize_700x18C(R.string.tireSize_700x18C,2.070f),
		tireSize_700x19C(R.string.tireSize_700x19C,2.080f),
		tireSize_700x20C(R.string.tireSize_700x20C,2.086f),
		tireSize_700x23C(R.string.tireSize_700x23C,2.096f),
		tireSize_700x25C(R.string.tireSize_700x25C,2.105f),
		tireSize_700x28C(R.string.tireSize_700x28C,2.136f),
		tireSize_700x30C(R.string.tireSize_700x30C,2.146f),
		tireSize_700x32C(R.string.tireSize_700x32C,2.155f),
		tireSize_700(R.string.tireSize_700,2.130f),
		tireSize_700x35C(R.string.tireSize_700x35C,2.168f),
		tireSize_700x38C(R.string.tireSize_700x38C,2.180f),
		tireSize_700x40C(R.string.tireSize_700x40C,2.200f),
		tireSize_700x42C(R.string.tireSize_700x42C,2.224f),
		tireSize_700x44C(R.string.tireSize_700x44C,2.235f),
		tireSize_700x45C(R.string.tireSize_700x45C,2.242f),
		tireSize_700x47C(R.string.tireSize_700x47C,2.268f),

		tireSize_29x2_1(R.string.tireSize_29x2_1,2.288f),
		tireSize_29x2_3(R.string.tireSize_29x2_3,2.326f),
		tireSize_29x2_2(R.string.tireSize_29x2_2,2.307f);
		
		private int nameId;	
		private float circumference;
		/**
		 * Filled on the first getDisplayName call and kept for the life of the process, so later
		 * resource changes are not picked up.
		 */
		private String displayName = null;
		
		private TireSizeEnum(int nameId, float circumference) {
			this.nameId = nameId;
			this.circumference = circumference;
		}
		
		/**
		 * Returns the constant's name, the same string that saveTireSize stores.
		 */
		public String getName() {
			return toString();
		}
		
		public String getDisplayName() {
			if (displayName == null) {			
				// Reads the static BaseApplication.res, so the first call has to come after that
				// field is set.
				displayName = BaseApplication.res.getString(nameId);
			}
			return displayName;
		}
		
		/**
		 * Returns the tire circumference measured in meters
		 */
		public float getTireCurcumference() {
			// Meters per wheel revolution, for example 2.136 for 700x28C.
			return circumference;
		}
	}
    
    /**
     * Built once and shared, so every caller gets the same array instance, and writing into it
     * changes it for all callers.
     */
    private static String[] sizes = null;
    
    /**
     * Helper function to get all the possible tire sizes dynamically
     */
    public static String[] getTireSizes() {
    	// The outer check skips locking once the array exists, and the inner check stops two
    	// threads that both saw null from building it twice.
    	if (sizes == null) {
    		synchronized(TireSize.class) {
    			if (sizes == null) {
    				int i=0;
			    	// One slot per constant, filled in ordinal order, so sizes[i] is the display
			    	// name of the constant with ordinal i.
			    	sizes = new String[TireSizeEnum.values().length];
			    	for (TireSizeEnum tire: TireSizeEnum.values()) {
			    		sizes[i++] = tire.getDisplayName();
			    	}
    			}
    		}
    	}
    	return sizes;
    }
    
    public static int getSelectedTire() {
    	// Ordinal of the saved size, or of 700x28C when none is saved, matching the index into
    	// getTireSizes.
    	return getSavedTireSize().ordinal();
    }
    
    public static float getSelectedTireSize() {
    	return getSavedTireSize().getTireCurcumference();
    }
    
    public static String getSelectedTireDisplayName() {
    	return getSavedTireSize().getDisplayName();
    }
    
	public static void saveTireSize(int selectedItem) {
		// Indices at or beyond the constant count are ignored, leaving the earlier choice stored.
		if (selectedItem < TireSizeEnum.values().length) {
			UserInfo.setUserInfoDataString(TIRE_SIZE_KEY, TireSizeEnum.values()[selectedItem].toString());
		}
	}
    
	private static TireSizeEnum getSavedTireSize() {
		TireSizeEnum ret = null;
		String selected = UserInfo.getUserInfoDataString(TIRE_SIZE_KEY);
		// valueOf is skipped when Utils.isEmpty reports the stored value empty.
		if (!Utils.isEmpty(selected)) {
			ret = TireSizeEnum.valueOf(selected);
		}
		// valueOf never returns null, so ret is null here only when nothing was stored.
		if (ret == null) {
			ret = defaultSize;
		}
		return ret;
	}
}

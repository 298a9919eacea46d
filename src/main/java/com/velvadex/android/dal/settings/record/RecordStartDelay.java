/*
 * Fixed set of delays before recording starts, each holding its length in milliseconds; toMillis
 * and fromMillis convert between a constant and its millisecond count.
 */
package com.velvadex.android.dal.settings.record;

public enum RecordStartDelay {
	OFF(0L),
    FIVE_SECS(5 * 1000L),
    TEN_SECS(10 * 1000L),
    FIFTEEN_SECS(15 * 1000L),
    THIRTY_SECS(30 * 1000L),
    ONE_MIN(60 * 1000L),
    TWO_MIN(120 * 1000L),
    FIVE_MIN(300 * 1000L),
    TEN_MIN(600 * 1000L);

	private long millis;
	
    private RecordStartDelay(long millis) {
        this.millis = millis;
    }

    /**
     * Maps a millisecond count back to its constant by switching on the value narrowed to int. Any
     * count that matches no case, such as 45000, keeps the OFF default, so the method never
     * returns null.
     */
    public static RecordStartDelay fromMillis(long millis) {
    	RecordStartDelay delay = RecordStartDelay.OFF;
    	switch((int)millis) {
    		case 0:
    			delay = RecordStartDelay.OFF;
    			break;
    		case 5000:
    			delay = RecordStartDelay.FIVE_SECS;
    			break;
    		case 10000:
    			delay = RecordStartDelay.TEN_SECS;
    			break;
    		case 15000:
    			delay = RecordStartDelay.FIFTEEN_SECS;
    			break;
    		case 30000:
    			delay = RecordStartDelay.THIRTY_SECS;
    			break;
    		case 60000:
    			delay = RecordStartDelay.ONE_MIN;
    			break;
    		case 120000:
    			delay = RecordStartDelay.TWO_MIN;
    			break;
    		case 300000:
    			delay = RecordStartDelay.FIVE_MIN;
    			break;
    		case 600000:
				delay = RecordStartDelay.TEN_MIN;
				break;
    			default:
    			break;
    	}

    	return delay;
    }

	public long toMillis() {
		return millis;
	}
}

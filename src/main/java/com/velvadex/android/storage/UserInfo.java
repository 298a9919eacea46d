package com.velvadex.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.pool.Pool;
import com.velvadex.android.common.pool.Poolable;
import com.velvadex.android.common.pool.PoolableManager;
import com.velvadex.android.common.pool.Pools;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.test.VisibleForTesting;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class UserInfo 
{
	/** The Constant PREFS_NAME. */
	public final static String PREFS_NAME = "MMFPreferences";	

	protected static final String WECHAT_SOCIAL_POSTONSTART = "wechat_PostOnStart";
	protected static final String WEIBO_SOCIAL_POSTONSTART = "weibo_PostOnStart";
	protected static final String WECHAT_SOCIAL_POSTONINTERVAL = "wechat_PostOnInterval";
	protected static final String WEIBO_SOCIAL_POSTONINTERVAL = "weibo_PostOnInterval";
	protected static final String WECHAT_SOCIAL_POSTONINTERVAL_UNIT = "wechat_PostOnIntervalUnit";
	protected static final String WEIBO_SOCIAL_POSTONINTERVAL_UNIT = "weibo_PostOnIntervalUnit";
	protected static final String WECHAT_SOCIAL_POSTONINTERVAL_FREQUENCY = "wechat_PostOnIntervalFrequency";
	protected static final String WEIBO_SOCIAL_POSTONINTERVAL_FREQUENCY = "weibo_PostOnIntervalFrequency";
	protected static final String WEIBO_POSTONFINISH= "weibo_PostOnFinish";
	protected static final String WECHAT_POSTONFINISH= "wechat_PostOnFinish";

	protected static final String SHOW_GPS_HELP = "showGpsHelp";

	protected static final String VERSION_KEY = "versionName";

	protected static final String LIVE_TRACKING_CONTROL = "LiveTracking";
	
	protected static final String VOICE_FEED_BACK_LAST_SEC="VoiceFeedbackLastSec";
	protected static final String VOICE_FEED_BACK_LAST_METER="VoiceFeedbackLastMeter";
	
	protected static final String VOICE_COACH_LAST_SEC="VoiceCoachLastSec";
	protected static final String VOICE_COACH_LAST_METER="VoiceCoachLastMeter";
	protected static final String VOICE_COACH_LAST_INTERVAL="VoiceCoachingLastInterval";

	protected static final String ISLOGGEDIN = "isLoggedIn";

    	protected static final String ACCESS_ATLAS_DEBUG_TOOL = "accessAtlasDebugTool";

	/** The instance. */
	private static UserInfo instance = null;

	/** The shared preferences. */
	private SharedPreferences sharedPreferences;

	private HashMap<String, String> stringPrefs;
	private HashMap<String, Integer> intPrefs;
	private HashMap<String, Float> floatPrefs;
	private HashMap<String, Long> longPrefs;
	private HashMap<String, Boolean> boolPrefs;

	/**
	 * Gets the single instance of UserInfo.
	 * 
	 * @return single instance of UserInfo
	 */
	private static UserInfo getInstance() {
		if (instance == null) {
			instance = new UserInfo(BaseApplication.context);
		}
		return instance;
	}
	
	/**
	 * Replaces the singleton; init then uses the given instance rather than building one from the
	 * application context.
	 */
	@VisibleForTesting
	public static void testSetInstance(UserInfo testInstance) {
	    instance = testInstance;
            init();
	}

	public static void init()
	{
	        getInstance();
	}
	
	/**
	 * Stops the write thread and drops the instance; the next access builds a new one, reloading
	 * the maps from SharedPreferences. Calling this with no instance first creates one and then
	 * stops it.
	 */
	public static void releaseInstance()
	{
	    UserInfo me = getInstance();
	    
            me.writeQueue.finishQueue();
            me.writeQueue = null;
            
	    instance = null;
	}

    /**
     * Gets the Live tracking value
     *
     * @return true if live tracking is turned on
     */
    public static boolean getLiveTracking() {
        return getUserInfoDataBoolean(LIVE_TRACKING_CONTROL);
    }

    /**
     * Sets the live tracking value in user info
     *
     * @param liveTrackingOn
     *            true to turn live tracking on
     */
    public static void setLiveTracking(boolean liveTrackingOn) {
        setUserInfoDataBoolean(LIVE_TRACKING_CONTROL, liveTrackingOn);
    }

    /**
     * Gets whether a user has chosen to post to Social Network on Start
     *
     * @param socialNetwork  Identifies the current Social Network preferences;
     * @return true if this user wants to post Social Network updates on start
     */
    public static boolean getSocialPostOnStart(SocialNetwork socialNetwork) {
    	String key = null;
    	switch(socialNetwork){
    		case Weibo:
    			key = WEIBO_SOCIAL_POSTONSTART;
    			break;
    	}
    	boolean retVal = false;
        if (key != null)
            retVal = getUserInfoDataBoolean(key);
        return retVal;
    }

    /**
     * Sets whether a user has chosen to post to their Social network on start
     *
     * @param socialNetwork  Identifies the current Social Network preferences;
     * @param postOnStart  if true then user has chosen to post on workout start
     */
    public static void setSocialPostOnStart(SocialNetwork socialNetwork, boolean postOnStart) {
    	String key = null;
    	switch(socialNetwork){
    		case Weibo:
    			key = WEIBO_SOCIAL_POSTONSTART;
    			break;
    	}
        if (key != null)
            setUserInfoDataBoolean(key, postOnStart);
    }

    /**
     * Gets whether a user has chosen to post to Social Network Interval updates
     *
     * @param socialNetwork  Identifies the current Social Network preferences;
     * @return true if this user wants to post Social Network updates on interval, otherwise false
     */
    public static boolean getSocialPostOnInterval(SocialNetwork socialNetwork) {
    	String key = null;
    	switch(socialNetwork){
    		case Weibo:
    			key = WEIBO_SOCIAL_POSTONINTERVAL;
    			break;
    	}
    	boolean retVal = false;
        if (key != null)
        	retVal = getUserInfoDataBoolean(key);
        return retVal;
    }

    /**
     * Sets whether a user has chosen to post to their Social network upon an interval being reached
     *
     * @param socialNetwork  Identifies the current Social Network preferences;
     * @param postOnInterval Whether user wants to post on workout interval
     */
    public static void setSocialPostOnInterval(SocialNetwork socialNetwork, boolean postOnInterval) {
    	String key = null;
    	switch(socialNetwork){
    		case Weibo:
    			key = WEIBO_SOCIAL_POSTONINTERVAL;
    			break;
    	}
        if (key != null)
            setUserInfoDataBoolean(key, postOnInterval);
    }

    /**
     * Gets the users Social Network post-on-interval unit
     *
     * @param socialNetwork  Identifies the current Social Network preferences;
     * @return  interval unit, "distance" if none is stored
     */
    public static String getSocialPostOnIntervalUnit(SocialNetwork socialNetwork) {
    	String key = null;
    	switch(socialNetwork){
    		case Weibo:
    			key = WEIBO_SOCIAL_POSTONINTERVAL_UNIT;
    			break;
    	}
        String retVal = null;
        if (key != null)
            retVal = getUserInfoDataString(key);
        // An absent value and an empty string are both read as "distance", the default unit.
        if(retVal == null || retVal.length() == 0){
            retVal = "distance";
        }
        return retVal;
    }

    /**
     * Gets the users Social Network post-on-interval frequency
     *
     * @param socialNetwork  Identifies the current Social Network preferences;
     * @return  frequency of interval units
     */
    public static int getSocialPostOnIntervalFrequency(SocialNetwork socialNetwork) {
        int defaultValue = 1;
        if (UserInfo.getSocialPostOnIntervalUnit(socialNetwork).equals("time")) {
            defaultValue = 20;
        }

    	String key = null;
    	switch(socialNetwork){
    		case Weibo:
    			key = WEIBO_SOCIAL_POSTONINTERVAL_FREQUENCY;
    			break;
    	}
    	int retVal = 0;
        if (key != null)
            retVal = getUserInfoDataInt(key);
        if(retVal == 0){
            retVal = defaultValue;
        }
        return retVal;
    }

    /**
     * Sets whether a user has chosen to post to Social Network if the workout is finished
     *
     * @param socialNetwork  Identifies the current Social Network preferences;
     * @param postOnFinish  Whether user wants to post latest workout on finishing
     */
    public static void setSocialPostOnFinish(SocialNetwork socialNetwork,boolean postOnFinish){
     	String key = null;
    	switch(socialNetwork){
    		case Weibo:
    			key = WEIBO_POSTONFINISH;
    			break;
    	}

        if (key != null)
            setUserInfoDataBoolean(key, postOnFinish);
    }

    /**
     * Gets whether post Social Network workout
     *
     * @param socialNetwork  Identifies the current Social Network preferences;
     * @return true if post latest workout on finishing/stopping, otherwise false. False if key is invalid
     */
    public static boolean getSocialPostOnFinish(SocialNetwork socialNetwork){
     	String key = null;
    	switch(socialNetwork){
    		case Weibo:
    			key = WEIBO_POSTONFINISH;
    			break;
    	}

        boolean result = false;
        if (key != null)
            result = getUserInfoDataBoolean(key, false);
        return result;
    }
    
    /**
     * Gets the version code
     *
     * @return The Version Code that was stored in the UserInfo. This is not the application's version
     */
    public static int getVersionCode() {
        return getUserInfoDataInt(VERSION_KEY);
    }

    /**
     * Sets the Version code
     *
     * @param versionCode
     *            version to store
     */
    public static void setVersionCode(int versionCode) {
        setUserInfoDataInt(VERSION_KEY, versionCode);
    }
    

	/**
	 * Reads check the in-memory map first, because a value just set may still be waiting in the
	 * write queue and not yet be in SharedPreferences. A missing key yields "" rather than null.
	 */
	public static synchronized String getUserInfoDataString(String name) {
	    String retVal = getInstance().stringPrefs.get(name);

	    if(retVal == null) {
	        retVal = getInstance().sharedPreferences.getString(name, "");
	    }
	        
		return retVal;
	}

	/**
	 * The map is updated before the message is queued, so a read right after this call sees the
	 * new value even though the disk write is asynchronous.
	 */
	public static synchronized void setUserInfoDataString(String name, String value) {
	    UserInfo me = getInstance();
	    
	    me.stringPrefs.put(name, value);
	    PreferencesMessage msg = me.writeQueue.acquire();
	    msg.key = name;
	    msg.value = value;
	    me.writeQueue.addMsg(msg);
	    
	}
	
	/**
	 * Returns 0 when the key is in neither the map nor SharedPreferences.
	 */
	public static synchronized long getUserInfoDataLong(String name)
	{
	    Long check = getInstance().longPrefs.get(name);

	    long retVal = -1;
            
            if(check == null) {
                retVal = getInstance().sharedPreferences.getLong(name, 0L);
            } else {
                retVal = check.longValue();
            }
		return retVal;
	}

	public static synchronized void setUserInfoDataLong(String name, long value)
	{
	    UserInfo me = getInstance();
	    me.longPrefs.put(name, value);
	    PreferencesMessage msg = me.writeQueue.acquire();
	    msg.key = name;
	    msg.value = value;
	    me.writeQueue.addMsg(msg);
	}
	
	public static float getUserInfoDataFloat(String name)
	{
	    return getUserInfoDataFloat(name, 0F);
	}

	public static synchronized float getUserInfoDataFloat(String name, float defaultValue )
        {
            Float check = getInstance().floatPrefs.get(name);

            float retVal = defaultValue;
            
            if(check == null) {
                retVal = getInstance().sharedPreferences.getFloat(name, defaultValue);
            } else {
                retVal = check.floatValue();
            }

                return retVal;
        }

	public static synchronized void setUserInfoDataFloat(String name, float value)
	{
	    UserInfo me = getInstance();
	    me.floatPrefs.put(name, value);
	    PreferencesMessage msg = me.writeQueue.acquire();
	    msg.key = name;
	    msg.value = value;
	    me.writeQueue.addMsg(msg);
	}
	
	public static int getUserInfoDataInt(String name) {
	    return getUserInfoDataInt(name, 0);
	}
	/**
	 * If the stored value has another type, getInt throws ClassCastException; that case falls back
	 * to defValue and logs the key, so callers still get a number.
	 */
	public static synchronized int getUserInfoDataInt(String name, int defValue) {
	    Integer check = getInstance().intPrefs.get(name);

            int retVal = 0;
            
            if(check == null) {
                try {
                    retVal = getInstance().sharedPreferences.getInt(name, defValue);
                } catch (ClassCastException cce) {
                    // The value was stored under a different type; fall back to the default
                    retVal = defValue;
                    MmfLogger.warn("UserInfo was stored as a different class. key=" + name);
                }
            } else {
                retVal = check.intValue();
            }
            
            return retVal;
	}

	/**
	 * Puts an int into user info storage
	 * 
	 * @param name
	 *            - Key to access storage
	 * @param value
	 *            - int value to store
	 */
	public static synchronized void setUserInfoDataInt(String name, int value) {
	    UserInfo me = getInstance();
	    me.intPrefs.put(name, value);
	    PreferencesMessage msg = me.writeQueue.acquire();
	    msg.key = name;
	    msg.value = value;
	    me.writeQueue.addMsg(msg);
	}

    public static synchronized boolean getUserInfoDataBoolean(String name)
    {
        Boolean check = getInstance().boolPrefs.get(name);

        boolean retVal = false;
        
        if(check == null) {
            retVal = getInstance().sharedPreferences.getBoolean(name, false);
        } else {
            retVal = check.booleanValue();
        }

        return retVal;
    }
    
    /**
     * The default only applies when the key is absent from both the map and SharedPreferences; a
     * stored false is still returned as false.
     */
    public static synchronized boolean getUserInfoDataBoolean(String name, boolean defValue)
    {
        Boolean check = getInstance().boolPrefs.get(name);

        boolean retVal = false;
        
        if(check == null) {
            retVal = getInstance().sharedPreferences.getBoolean(name, defValue);
        } else {
            retVal = check.booleanValue();
        }

        return retVal;
    }

    public static synchronized void setUserInfoDataBoolean(String name, boolean value)
    {
    	UserInfo me = getInstance();
    	me.boolPrefs.put(name, value);
    	PreferencesMessage msg = me.writeQueue.acquire();
    	msg.key = name;
    	msg.value = value;
    	me.writeQueue.addMsg(msg);
    }
	
	/**
	 * The key is cleared from every typed map, because the caller does not say which type it was
	 * stored as. A null-valued message then tells the worker to remove it from disk.
	 */
	public static synchronized void removeUserInfoData(String name)
	{
		UserInfo me = getInstance();
		me.boolPrefs.remove(name);
		me.floatPrefs.remove(name);
		me.intPrefs.remove(name);
		me.longPrefs.remove(name);
		me.stringPrefs.remove(name);
		me.sharedPreferences.edit().remove(name).apply();
		
	    PreferencesMessage msg = me.writeQueue.acquire();
	    msg.key = name;
	    msg.value = null;
	    me.writeQueue.addMsg(msg);
	}

	
	/**
	 * Gets the Voice Feedback Last Seconds value in user info
	 * 
	 * @return int The last seconds which we did voice feedback
	 */
	public static int getVoiceFeedbackLastSec() {
		return UserInfo.getUserInfoDataInt(VOICE_FEED_BACK_LAST_SEC);
	}

	/**
	 * Sets the Voice Feedback Last Seconds value in user info
	 * 
	 * @param voiceFeedbackLastSec
	 *            The last Sec which we did voice feedback
	 */
	public static void setVoiceFeedbackLastSec(int voiceFeedbackLastSec) {
		UserInfo.setUserInfoDataInt(VOICE_FEED_BACK_LAST_SEC,
				voiceFeedbackLastSec);
	}
	
	/**
	 * Gets the Voice Feedback Last Meter value in user info
	 * 
	 * @return int The last meter which we did voice feedback
	 */
	public static int getVoiceFeedbackLastMeter() {
		return UserInfo.getUserInfoDataInt(VOICE_FEED_BACK_LAST_METER);
	}

	/**
	 * Sets the Voice Feedback Last Meter value in user info
	 * 
	 * @param voiceFeedbackLastMeter
	 *            The last Meter which we did voice feedback
	 */
	public static void setVoiceFeedbackLastMeter(int voiceFeedbackLastMeter) {
		UserInfo.setUserInfoDataInt(VOICE_FEED_BACK_LAST_METER,
				voiceFeedbackLastMeter);
	}
	
	/**
	 * Gets the Voice Coaching Last Seconds value in user info
	 * 
	 * @return int The last seconds which we did voice coaching feedback
	 */
	public static int getVoiceCoachingLastSec() {
		return UserInfo.getUserInfoDataInt(VOICE_COACH_LAST_SEC);
	}

	/**
	 * Sets the Voice Coaching Last Seconds value in user info
	 * 
	 * @param voiceFeedbackLastSec
	 *            The last Sec which we did voice coaching feedback
	 */
	public static void setVoiceCoachingLastSec(int voiceFeedbackLastSec) {
		UserInfo.setUserInfoDataInt(VOICE_COACH_LAST_SEC,
				voiceFeedbackLastSec);
	}
	
	/**
	 * Gets the Voice Coaching Last Meter value in user info
	 * 
	 * @return int The last meter which we did voice coaching feedback
	 */
	public static int getVoiceCoachingLastMeter() {
		return UserInfo.getUserInfoDataInt(VOICE_COACH_LAST_METER);
	}

	/**
	 * Sets the Voice Coaching Last Meter value in user info
	 * 
	 * @param voiceFeedbackLastMeter
	 *            The last Meter which we did voice coaching feedback
	 */
	public static void setVoiceCoachingLastMeter(int voiceFeedbackLastMeter) {
		UserInfo.setUserInfoDataInt(VOICE_COACH_LAST_METER,
				voiceFeedbackLastMeter);
	}
	
	/**
	 * Gets the Voice Coaching Last Interval value in user info
	 * 
	 * @return int The last interval which we did voice coaching feedback
	 */
	public static int getVoiceCoachingLastInterval() {
		return UserInfo.getUserInfoDataInt(VOICE_COACH_LAST_INTERVAL);
	}

	/**
	 * Sets the Voice Coaching Last Interval value in user info
	 * 
	 * @param voiceFeedbackLastInterval
	 *            The last interval which we did voice coaching feedback
	 */
	public static void setVoiceCoachingLastInterval(
			int voiceFeedbackLastInterval) {
		UserInfo.setUserInfoDataInt(VOICE_COACH_LAST_INTERVAL,
				voiceFeedbackLastInterval);
	}

    /**
     * Sets AccessAtlasDebugTool value in user info
     *
     * @param accessAtlasDebugTool
     *            boolean value to decide whether to access Atlas DebugTool
     */
    public static void setAccessAtlasDebugTool(
            boolean accessAtlasDebugTool) {
        UserInfo.setUserInfoDataBoolean(ACCESS_ATLAS_DEBUG_TOOL,
        		accessAtlasDebugTool);
    }

    /**
     * Gets AccessAtlasDebugTool value in user info
     *
     * @return boolean value to decide whether to access Atlas DebugTool
     */
    public static boolean getAccessAtlasDebugTool() {
        return UserInfo.getUserInfoDataBoolean(ACCESS_ATLAS_DEBUG_TOOL);
    }


	/**
	 * Instantiates a new user info.
	 * 
	 * @param context
	 *            the context
	 */
	protected UserInfo(Context context) {
		sharedPreferences = initSharedPreferences(context);
		
		initLocalMaps();
		
		writeQueue = new UserInfoPersistQueue();
		writeQueue.start();
	}

	/**
	 * Opens the shared preferences.
	 * 
	 * @param context
	 *            the context
	 */
	protected SharedPreferences initSharedPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	private UserInfoPersistQueue writeQueue;
	
	@VisibleForTesting
	public static void testResetAll() {
	    UserInfo me = getInstance();
	    
            me.writeQueue.finishQueue();
            me.writeQueue = null;
            
            instance.sharedPreferences.edit().clear().commit();
	    instance = null; 
	}
	
	/**
	 * Collect all shared prefs and put them into our maps
	 */
	@SuppressWarnings("unchecked")
    private void initLocalMaps()
	{
	    stringPrefs = new HashMap<String, String>();
	    intPrefs = new HashMap<String, Integer>();
	    floatPrefs = new HashMap<String, Float>();
            longPrefs = new HashMap<String, Long>();
	    boolPrefs = new HashMap<String, Boolean>();
	    
            // All stored entries are loaded once at construction, so later reads are served from
            // memory. Each value is filed in the map that matches its runtime type, and a key is
            // only found by the getter of that type.
            HashMap<String, ?> prefs = (HashMap<String, ?>)sharedPreferences.getAll();
            for(Map.Entry<String, ?> entry : prefs.entrySet())
            {
                Object val = entry.getValue();
                String key = entry.getKey();
                
                if(val instanceof String) 
                {
                    stringPrefs.put(key, (String)val);
                }
                else if(val instanceof Integer)
                {
                    intPrefs.put(key, ((Integer)val).intValue());
                }
                else if(val instanceof Float)
                {
                    floatPrefs.put(key, ((Float)val).floatValue());
                }
                else if(val instanceof Long)
                {
                    longPrefs.put(key, ((Long)val).longValue());
                }
                else if(val instanceof Boolean)
                {
                    boolPrefs.put(key, ((Boolean)val).booleanValue());
                }
                else
                {
                    // Types outside the five handled ones, such as string sets, are logged and
                    // left out of the maps; their getters then fall through to SharedPreferences.
                    MmfLogger.warn("Unknown sharedPreferences type for key, " + key + ": " + val);
                }
            }
	}
	
	/**
	 * All changes to UserInfo go through this queue.
	 * This way we are assured of the order of things
	 */
	private class UserInfoPersistQueue extends Thread
	{
	    private final LinkedList<PreferencesMessage> queue = new LinkedList<PreferencesMessage>();
	    private volatile boolean exit = false;  
	    private Pool<PreferencesMessage> prefMsgPool = null;  
	    
	    private class MyPoolManager implements PoolableManager<PreferencesMessage>
	    {
                @Override
                public PreferencesMessage newInstance() {
                    return new PreferencesMessage();
                }
                @Override
                public void onAcquired(PreferencesMessage element) {
                }
                @Override
                public void onReleased(PreferencesMessage element) {
                }
	        
	    }
	    
	    public UserInfoPersistQueue()
	    {
	        super("UserInfoPersistQueue");
	        // The pool is wrapped as synchronized because setters on any thread acquire messages
	        // while the worker thread releases them.
	        prefMsgPool = Pools.synchronizedPool(Pools.simplePool(new MyPoolManager()));
	    }
	    
	    @Override
	    public void run()
	    {
                // The worker loops until finishQueue sets exit and the queue is empty; each pass
                // waits for work, drains every queued message into a single editor, then commits
                // once, so a burst of setter calls becomes one write.
                while (!exit || hasPending()) 
                {
                    SharedPreferences.Editor editor = null;
                    try 
                    {
                        synchronized (queue) 
                        {
                            // The wait sits under the same lock that addMsg uses to add and
                            // notify, so a message queued between the empty check and the wait
                            // cannot be missed.
                            if (queue.isEmpty() && !exit) 
                            {
                                queue.wait();
                            }
                            
                            while(!queue.isEmpty()) 
                            {
                                if(editor == null)
                                {
                                    // The editor is created lazily so a wake-up with nothing
                                    // queued, such as the one from finishQueue, commits nothing.
                                    editor = getInstance().sharedPreferences.edit();
                                }
                                
                                // Messages are applied in the order they were queued, so a set
                                // followed by a remove of the same key ends with the key removed.
                                PreferencesMessage msg = queue.poll();
                                
                                // A null value is the removal marker sent by removeUserInfoData;
                                // it must be checked before the type tests, since null matches
                                // none of them.
                                if(msg.value == null)
                                {
                                    editor.remove(msg.key);   
                                }
                                else if(msg.value instanceof String)
                                {
                                    editor.putString(msg.key, (String)msg.value);
                                }
                                else if(msg.value instanceof Integer)
                                {
                                    editor.putInt(msg.key, ((Integer)msg.value).intValue());
                                }
                                else if(msg.value instanceof Float)
                                {
                                    editor.putFloat(msg.key, ((Float)msg.value).floatValue());
                                }
                                else if(msg.value instanceof Long)
                                {
                                    editor.putLong(msg.key, ((Long)msg.value).longValue());
                                }
                                else if(msg.value instanceof Boolean)
                                {
                                    editor.putBoolean(msg.key, ((Boolean)msg.value).booleanValue());
                                }
                                else
                                {
                                    MmfLogger.warn("Unknown sharedPreferences type for key, " + msg.key + ": " + msg.value);
                                }
                                
                                // The message goes back to the pool once its key and value are
                                // copied into the editor; a setter may reuse it straight away, so
                                // nothing here may touch it afterwards.
                                prefMsgPool.release(msg);
                            }
                        }
                        
                        // The commit runs outside the queue lock, so setters can keep queuing
                        // while the disk write is in progress; those messages are picked up on the
                        // next pass.
                        if(editor != null)
                        {
                            editor.commit();
                        }
                        
                    } 
                    catch (Exception e) 
                    { 
                        MmfLogger.error("Failed to commit UserInfo to shared prefs.", e);
                    }
                }    
	    }
	    
            public void addMsg(PreferencesMessage msg)
            {
                synchronized(queue)
                {
                    queue.add(msg);
                    queue.notify();
                }
            }

            private boolean hasPending()
            {
                synchronized(queue)
                {
                    return !queue.isEmpty();
                }
            }
	    
	    /**
	     * Setting exit and notifying under the lock wakes a waiting worker so it can see the flag;
	     * messages already queued are still drained and committed on that final pass.
	     */
	    public void finishQueue()
	    {
	        synchronized(queue) {
	            exit = true;
	            queue.notify();
	        }
	    }
	    
	    /**
	     * Returned messages may be recycled and still hold an old key and value, so callers set
	     * both fields before queuing.
	     */
	    public PreferencesMessage acquire()
	    {
	        return prefMsgPool.acquire();
	    }
	}
	/**
	 * Queued write request. The next and pooled fields are used by the pool to chain and track
	 * recycled messages, so key and value are only valid between acquire and release.
	 */
	private static class PreferencesMessage implements Poolable<PreferencesMessage>
	{
	    protected String key;
	    protected Object value; 
	    
            private PreferencesMessage next;
	    private boolean pooled;
	    
	    @Override
	    public PreferencesMessage getNextPoolable() {
	        return next;
	    }

	    @Override
	    public void setNextPoolable(PreferencesMessage next) {
	        this.next = next;
	    }

	    @Override
	    public boolean isPooled() {
	        return pooled;
	    }

	    @Override
	    public void setPooled(boolean isPooled) {
	        pooled = isPooled;
	    }
	}
}

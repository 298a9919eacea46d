package com.velvadex.android.thread;

/**
 * Singleton background thread with its own looper. The thread is started on
 * first access through getInstance().
 */
public class NotificationThread extends BackgroundThread {
	
    private static NotificationThread instance = null;

	/**
	 * Gets instance of thread.
	 * 
	 * @return instance of thread. 
	 */
	public static NotificationThread getInstance() {
		// Double-checked creation: the outer check skips locking once the instance exists, and the
		// inner check stops two threads from both creating and starting a thread.
		if (instance == null) {
			synchronized (NotificationThread.class) {
				if (instance == null) {
					instance = new NotificationThread();
					instance.start();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Only drops the reference. The running thread and its looper keep going, and the next
	 * getInstance() starts a new thread.
	 */
	public static void releaseInstance() {
		if (instance != null) {
			synchronized (NotificationThread.class) {
					instance = null;
			}
		}
	}

	/**
	 * Don't set the handler here.
	 * 
	 * caution : after this function exits, thread finishes its run cycle
	 */
	@Override
	public void run() {

		super.run();
    }
}

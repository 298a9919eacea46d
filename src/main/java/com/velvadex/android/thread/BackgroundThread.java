package com.velvadex.android.thread;

import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;

/**
 * Thread with its own looper that runs posted tasks. Refer to NotificationThread
 * for a concrete example. All functions are accessible from every thread. To
 * reduce the chance of a missing handler, getHandler waits briefly for the
 * looper to be prepared.
 */
public class BackgroundThread extends Thread {

	private Handler mHandler = null;
	private Handler.Callback mHandlerCallback = null;
	
	public static final int INITIALIZE_WAIT_TIME = 300;
	
	protected BackgroundThread() {}

	protected BackgroundThread(Handler.Callback handlerCallback) {
		mHandlerCallback = handlerCallback;
	}
	
	/**
	 * Creates a handler on this thread's looper.
	 * 
	 * @param callback
	 * @return the new handler, or null if the thread's handler isn't ready
	 */
	public Handler createHandler(Handler.Callback callback) {
		// A null result means the thread is not started yet or run() has not reached handler
		// creation.
		Handler handler = getHandler();
		if (handler == null) {
			return null;
		} else {
			return new Handler(handler.getLooper(), callback);
		}
	}
	
	/**
	 * Creates a handler on this thread's looper.
	 * 
	 * @return the new handler, or null if the thread's handler isn't ready
	 */
	public Handler createHandler() {
		Handler handler = getHandler();
		
		if (handler == null) {
			return null;
		} else {
			return new Handler(handler.getLooper());
		}
	}
	
	/**
	 * Waits at most INITIALIZE_WAIT_TIME ms (300) for run() to create the handler. Nothing shown
	 * calls notify, so the wait normally runs its full length when the handler is still null, and
	 * the result may still be null afterwards.
	 */
	protected Handler getHandler() {		
		if (mHandler == null) {
			try {
				synchronized (this) {
					// wait() must be called while holding this object's monitor, or it throws
					// IllegalMonitorStateException.
					this.wait(INITIALIZE_WAIT_TIME);
				}
			} catch (InterruptedException e) {
				MmfLogger.error("Problem with initializing the handler in BackgroundThread", e);
			}
		}
		
		return this.mHandler;
	}
	
	public void cancelPendingTask(Runnable runnable) {
		
		Handler handler = getHandler();
		
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * Silently drops the task if the handler is not ready once the wait is over.
	 */
	public void executeTask(Runnable runnable) {
		Handler handler = getHandler();
		
		if (handler != null) {
			handler.post(runnable);
		}
	}
	
	public void executeTaskDelay(Runnable runnable, long milisecs) {
		Handler handler = getHandler();
		
		if (handler != null) {
			handler.postDelayed(runnable, milisecs);
		}
	}

    @Override
    public void run() {

		// The looper has to be prepared before a Handler with no explicit looper is created on
		// this thread, or the constructor throws.
		Looper.prepare();
		
		if (mHandlerCallback == null) {
			mHandler = new Handler();
		} else {
			mHandler = new Handler(mHandlerCallback);
		}
		
		
		// Blocks here, processing posted tasks until the looper quits, so run() does not return
		// before then.
		Looper.loop();
    }
}

package com.velvadex.android.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.test.VisibleForTesting;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared bus for the whole app; subscribers registered on one instance never see posts made on
 * another.
 */
@Singleton
public class EventBus extends Bus {
	
	/**
	 * Message codes for the main-thread handler; they must stay distinct, since handleMessage
	 * dispatches on them alone.
	 */
	private static final int POST_MSG = 1;
	private static final int REGISTER_MSG = 2;
	private static final int UNREGISTER_MSG = 3;
	
	/**
	 * Created at field initialisation and bound to the main looper, so the async methods work
	 * whichever thread builds the bus.
	 */
	private Handler mHandler = new MyAsyncHandler(this);
	
	@Inject
	public EventBus() {
		// Otto's MAIN enforcer rejects register, unregister and post calls made off the main
		// thread.
		this(ThreadEnforcer.MAIN);
	}
	
	@VisibleForTesting
    public EventBus(ThreadEnforcer thread) {
		super(thread, "EventBus");
    }
	
	@Override
	public void register(Object object) {
		// A null target throws NullPointerException here, outside the try.
		MmfLogger.debug("EventBus register " + object.getClass().getSimpleName());
		
		// Exceptions from Otto, including thread-check failures, are reported and swallowed, never
		// thrown to the caller.
		try {
			super.register(object);
		} catch (Exception ex) {
			MmfLogger.reportError("EventBus failed to register. target=" + object.getClass().getSimpleName(), ex); 
		}
	}
	
	/**
	 * Call this method if you are not on the main thread when you are registering with the EventBus.
	 * This method will call register on the main thread.
	 */
	public void registerAsync(Object object) {
		// Returns before registration happens. Events posted in between are not delivered to this
		// object.
		Message msg = mHandler.obtainMessage(EventBus.REGISTER_MSG, object);
		mHandler.sendMessage(msg);
	}
	
	@Override
	public void unregister(Object object) {
		MmfLogger.debug("EventBus unregister " + object.getClass().getSimpleName());
		
		try {
			super.unregister(object);
		} catch (Exception ex) {
			MmfLogger.reportError("EventBus failed to unregister. target=" + object.getClass().getSimpleName(), ex); 
		}
	}
	
	/**
	 * Call this method if you are not on the main thread when you are unregistering with the EventBus.
	 * This method will call unregister on the main thread.
	 */
	public void unregisterAsync(Object object) {
		Message msg = mHandler.obtainMessage(EventBus.UNREGISTER_MSG, object);
		mHandler.sendMessage(msg);
	}
	
	@Override
	public void post(Object event) {
		MmfLogger.debug("EventBus post " + event.getClass().getSimpleName());
		
		try {
			super.post(event);
		} catch (Exception ex) {
			MmfLogger.reportError("EventBus failed to post. event=" + event.getClass().getSimpleName(), ex); 
		}
	}
	
	/**
	 * Call this method if you are not on the main thread when you are posting with the EventBus.
	 * This method will call post on the main thread.
	 */
	public void postAsync(Object event) {
		Message msg = mHandler.obtainMessage(EventBus.POST_MSG, event);
		mHandler.sendMessage(msg);
	}
	
	protected static class MyAsyncHandler extends Handler {
        private EventBus mEventBus;
        public MyAsyncHandler(EventBus eventBus) {
            // The main looper is used regardless of the calling thread, so queued work runs in
            // send order on the main thread.
            super(Looper.getMainLooper());
            mEventBus = eventBus;
        }
        
        @Override
        public void handleMessage(Message msg) {
            // Goes back through the overridden methods, so logging and exception handling still
            // apply.
            if(msg.what == EventBus.POST_MSG) {
            	mEventBus.post(msg.obj);
            } else if(msg.what == EventBus.REGISTER_MSG) {
            	mEventBus.register(msg.obj);
            } else if(msg.what == EventBus.UNREGISTER_MSG) {
            	mEventBus.unregister(msg.obj);
            } else {
            	// Unknown codes are logged and dropped.
            	MmfLogger.error("EventBus: unknown msg what.");
            }
        }
    }
}

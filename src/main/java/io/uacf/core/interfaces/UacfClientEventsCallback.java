/*
 * Has the same two reportEvent signatures as UacfClientEventsSdk, so an adapter can forward each
 * call unchanged.
 */
package io.uacf.core.interfaces;

import java.util.Date;

/**
 * Lets an SDK report an analytics event through the app's client events pipeline.
 */
public interface UacfClientEventsCallback {
   void reportEvent(String eventName, Object payload);

   void reportEvent(String eventName, Object payload, Date eventTimestamp);
}

/*
 * A static helper that turns any context into the longest-lived one available, falling back to the
 * context it was given.
 */
package io.uacf.core.util;

import android.content.Context;

public final class ContextUtil {

   private ContextUtil() {
   }

   /**
    * The application context, or the context itself when it has none (as in some test hosts).
    */
   public static Context getApplicationContextSafe(Context context) {
      // A null context gives null instead of failing.
      if (context == null) {
         return null;
      }
      final Context appContext = context.getApplicationContext();
      return appContext != null ? appContext : context;
   }
}

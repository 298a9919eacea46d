/*
 * Each get call reads the platform id first, so the stored random id is consulted only on devices
 * that report none. Once created, the fallback is reused across calls and app starts.
 */
package io.uacf.core.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import io.uacf.core.interfaces.UacfDeviceIdProvider;
import io.uacf.core.util.ContextUtil;

import java.util.UUID;

/**
 * The device id is the platform's secure Android id; when the device gives none, a random id is
 * made once and kept in private preferences.
 */
public class SecureDeviceIdProviderImpl implements UacfDeviceIdProvider {

   private static final String PREFS = "io.uacf.core.device";
   private static final String KEY_DEVICE_ID = "device_id";

   private final Context context;

   public SecureDeviceIdProviderImpl(Context context) {
      // Keeps the application context, so the provider does not hold on to an activity.
      this.context = ContextUtil.getApplicationContextSafe(context);
   }

   @Override
   public String get() {
      String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      if (id == null || id.length() == 0) {
         final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
         id = prefs.getString(KEY_DEVICE_ID, null);
         if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences update at
            // once, so the next get in this process sees the same id.
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
         }
      }
      return id;
   }
}

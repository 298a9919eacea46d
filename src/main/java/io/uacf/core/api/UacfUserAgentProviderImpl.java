/*
 * Formats the User-Agent once, at construction, from the SDK and app details plus the device's OS
 * release and model. Every later call returns that fixed string.
 */
package io.uacf.core.api;

import android.os.Build;

import io.uacf.core.app.UacfAppId;

import java.util.Locale;

/**
 * Builds a User-Agent such as "ROLLOUT/2.0.7-1 (mapmyrun/2.1.1; Android 9; Pixel)".
 */
public class UacfUserAgentProviderImpl implements UacfUserAgentProvider {

   private final String userAgent;

   public UacfUserAgentProviderImpl(String sdkName, UacfAppId appId, String appVersion, String sdkVersionName, String sdkVersionCode) {
      // Locale.US keeps the formatting independent of the device locale. A null argument prints as
      // null.
      this.userAgent = String.format(Locale.US, "%s/%s-%s (%s/%s; Android %s; %s)",
              sdkName, sdkVersionName, sdkVersionCode, appId, appVersion, Build.VERSION.RELEASE, Build.MODEL);
   }

   @Override
   public String getUserAgent() {
      return userAgent;
   }
}

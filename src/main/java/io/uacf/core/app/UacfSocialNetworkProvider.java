/*
 * Each constant's value matches its @SerializedName text, so getValue and toString give exactly
 * what Gson reads and writes. A new constant must keep the two equal.
 */
package io.uacf.core.app;

import com.google.gson.annotations.SerializedName;

/**
 * Social networks an identity can sign in with or link to, written to JSON in lower case.
 */
public enum UacfSocialNetworkProvider {
   @SerializedName("facebook")
   FACEBOOK("facebook"),
   @SerializedName("google")
   GOOGLE("google"),
   @SerializedName("wechat")
   WECHAT("wechat");

   private final String value;

   UacfSocialNetworkProvider(String value) {
      this.value = value;
   }

   public String getValue() {
      return value;
   }

   @Override
   public String toString() {
      return value;
   }
}

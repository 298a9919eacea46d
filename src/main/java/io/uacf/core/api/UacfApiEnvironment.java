/*
 * Holds the name, base URL and client credentials of one API environment. Values come either from
 * the four-argument constructor or from Gson, through the no-argument constructor and the @Expose
 * fields. There are no setters.
 */
package io.uacf.core.api;

import com.google.gson.annotations.Expose;

public class UacfApiEnvironment {

   @Expose
   private String name;
   @Expose
   private String baseUrl;
   @Expose
   private String clientSecret;
   @Expose
   private String clientId;

   public UacfApiEnvironment() {
   }

   /**
    * Parameters run clientId then clientSecret, unlike the field order.
    */
   public UacfApiEnvironment(String name, String baseUrl, String clientId, String clientSecret) {
      this.name = name;
      this.baseUrl = baseUrl;
      this.clientSecret = clientSecret;
      this.clientId = clientId;
   }

   public String getName() {
      return name;
   }

   public String getBaseUrl() {
      return baseUrl;
   }

   public String getClientId() {
      return clientId;
   }

   public String getClientSecret() {
      return clientSecret;
   }
}

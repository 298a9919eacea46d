/*
 * IOException that carries an optional status code and response body next to the message.
 * Constructors chain so each sets only what it adds. statusCode stays 0 and body stays null when a
 * constructor leaves them unset.
 */
package io.uacf.core.api;

import java.io.IOException;

public class UacfApiException extends IOException {

   private int statusCode;
   private String body;

   public UacfApiException(String message, int statusCode) {
      this(message);
      this.statusCode = statusCode;
   }

   public UacfApiException(String message, Throwable cause, int statusCode) {
      super(message);
      this.initCause(cause);
      this.statusCode = statusCode;
   }

   public UacfApiException(String message) {
      super(message);
   }

   /**
    * Throwable(cause) sets the message from the cause's text.
    */
   public UacfApiException(Throwable cause) {
      super(cause);
   }

   /**
    * No message reaches the superclass, so getMessage returns null here, unlike the single-cause
    * constructor.
    */
   public UacfApiException(Throwable cause, int statusCode) {
      this.initCause(cause);
      this.statusCode = statusCode;
   }

   public UacfApiException(String message, String body) {
      this(message);
      this.body = body;
   }

   /**
    * Goes through the (message, body) constructor, then adds the status code.
    */
   public UacfApiException(String message, int statusCode, String body) {
      this(message, body);
      this.statusCode = statusCode;
   }

   public int getStatusCode() {
      return statusCode;
   }

   public String getBody() {
      return body;
   }
}

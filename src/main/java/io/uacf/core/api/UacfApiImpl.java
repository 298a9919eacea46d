/*
 * Fluent base for API request builders. Each with-method stores one request setting in a protected
 * field and returns this cast to T, so calls chain on the concrete subclass type. The list and map
 * passed in are kept by reference, not copied.
 */
package io.uacf.core.api;

import com.fennora.core.util.Tuple2;

import java.util.List;
import java.util.Map;

public abstract class UacfApiImpl<T extends UacfApiImpl> implements UacfApi<T> {

   protected Map<String, List<String>> headers;
   protected List<Tuple2<String, String>> queryParams;
   protected Object body;
   protected boolean bodyIsJson;
   protected String baseUrl;
   /**
    * Redirects are followed unless followRedirects(false) is called.
    */
   protected boolean followRedirects = true;

   protected UacfApiImpl() {

   }

   @Override
   public T withQueryParams(List<Tuple2<String,String>> queryParams) {
      this.queryParams = queryParams;
      // Unchecked cast; it holds only when T is the subclass itself.
      return (T) this;
   }

   @Override
   public T withHeaders(Map<String, List<String>> headers) {
      this.headers = headers;
      return (T) this;
   }

   @Override
   public T withBody(Object body, boolean isJson) {
      this.body = body;
      this.bodyIsJson = isJson;
      return (T) this;
   }

   @Override
   public T withBaseUrl(String baseUrl) {
      this.baseUrl = baseUrl;
      return (T) this;
   }

   @Override
   public T followRedirects(boolean follow) {
      this.followRedirects = follow;
      return (T) this;
   }
}

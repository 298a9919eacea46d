/*
 * Fluent contract for building and sending a REST call. The with methods and followRedirects
 * return the api as its own type T, so subclass calls chain without casts, and a verb's R is
 * inferred at the call site.
 */
package io.uacf.core.api;

import com.fennora.core.util.Tuple2;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * A REST call being put together: the with methods set up the next request and return the api
 * for chaining; a verb method sends it to a path under the base URL and maps the JSON answer to
 * the given type (null for none). A failed call throws {@link UacfApiException} with the HTTP
 * status and body.
 */
public interface UacfApi<T extends UacfApi> {

   T withQueryParams(List<Tuple2<String, String>> queryParams);

   T withHeaders(Map<String, List<String>> headers);

   T withBody(Object body, boolean isJson);

   T withBaseUrl(String baseUrl);

   /**
    * Applies to the next call. When it is off, a redirect reply is not followed.
    */
   T followRedirects(boolean follow);

   <R> R get(String path, Type responseType) throws UacfApiException;

   <R> R post(String path, Type responseType) throws UacfApiException;

   <R> R put(String path, Type responseType) throws UacfApiException;

   <R> R patch(String path, Type responseType) throws UacfApiException;

   <R> R delete(String path, Type responseType) throws UacfApiException;
}

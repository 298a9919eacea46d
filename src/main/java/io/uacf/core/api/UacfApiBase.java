/*
 * Turns the request state gathered by the inherited with methods into one synchronous OkHttp call.
 * buildRequest resolves the URL, adds query parameters and headers, lets the subclass add its own,
 * and chooses a body. execute sends the request, throws for a non-2xx status and maps the reply.
 * Because the state lives on the object, calls on one instance must not overlap.
 */
package io.uacf.core.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.fennora.core.mapping.UacfGsonFactory;
import com.fennora.core.util.Ln;
import com.fennora.core.util.Tuple2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the calls of {@link UacfApiImpl} with OkHttp and maps bodies with Gson. A JSON body is
 * written with the api's Gson; a non-JSON body must be a map of form fields. Subclasses add their
 * own headers (authorization, user agent) in {@link #onPrepareRequest(Request.Builder)}. The
 * request state is cleared after every call, so one api object serves many calls.
 */
public abstract class UacfApiBase<T extends UacfApiBase> extends UacfApiImpl<T> {

   private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

   private final OkHttpClient client;
   protected final Gson gson;

   protected UacfApiBase(OkHttpClient client) {
      this(client, UacfGsonFactory.newInstance());
   }

   protected UacfApiBase(OkHttpClient client, Gson gson) {
      this.client = client != null ? client : new OkHttpClient();
      this.gson = gson;
   }

   /**
    * The base URL used when none was set with withBaseUrl, e.g. from the environment provider.
    */
   protected abstract String getDefaultBaseUrl();

   /**
    * Adds headers to every request; the default adds none.
    */
   protected void onPrepareRequest(Request.Builder builder) throws UacfApiException {
   }

   @Override
   public <R> R get(String path, Type responseType) throws UacfApiException {
      return execute("GET", path, responseType);
   }

   @Override
   public <R> R post(String path, Type responseType) throws UacfApiException {
      return execute("POST", path, responseType);
   }

   @Override
   public <R> R put(String path, Type responseType) throws UacfApiException {
      return execute("PUT", path, responseType);
   }

   @Override
   public <R> R patch(String path, Type responseType) throws UacfApiException {
      return execute("PATCH", path, responseType);
   }

   @Override
   public <R> R delete(String path, Type responseType) throws UacfApiException {
      return execute("DELETE", path, responseType);
   }

   @SuppressWarnings("unchecked")
   private <R> R execute(String method, String path, Type responseType) throws UacfApiException {
      try {
         final Request request = buildRequest(method, path);
         OkHttpClient callClient = client;
         if (!followRedirects) {
            // The derived client shares the original's pool but stops at the first redirect. That
            // 3xx reply then fails the isSuccessful check below.
            callClient = client.newBuilder().followRedirects(false).followSslRedirects(false).build();
         }
         Ln.d("UacfApi: %s %s", method, request.url().encodedPath());
         final Response response = callClient.newCall(request).execute();
         try {
            final ResponseBody responseBody = response.body();
            // The body is read before the status check, so a failure can carry the server's error
            // text.
            final String body = responseBody != null ? responseBody.string() : null;
            if (!response.isSuccessful()) {
               throw new UacfApiException(method + " " + request.url().encodedPath() + " failed with " + response.code(), response.code(), body);
            }
            // A null or Void type, or an empty body, returns null without parsing. For example, a
            // 204 reply yields null.
            if (responseType == null || responseType == Void.class || body == null || body.length() == 0) {
               return null;
            }
            if (responseType == String.class) {
               return (R) body;
            }
            try {
               return (R) gson.fromJson(body, responseType);
            } catch (JsonParseException e) {
               // A 2xx reply with unreadable JSON is still reported as a failure and keeps its
               // status code.
               throw new UacfApiException("Unreadable response from " + request.url().encodedPath(), e, response.code());
            }
         } finally {
            response.close();
         }
      } catch (UacfApiException e) {
         throw e;
      } catch (IOException e) {
         // Network failures such as timeouts come out wrapped in UacfApiException.
         throw new UacfApiException(e);
      } finally {
         // Runs after every outcome, including a throw from buildRequest or onPrepareRequest. The
         // next call therefore never inherits this call's base URL, headers, query parameters or
         // body.
         reset();
      }
   }

   private Request buildRequest(String method, String path) throws UacfApiException {
      // A base URL set with withBaseUrl applies to this call only. Otherwise the subclass default
      // is asked on every call.
      final String base = baseUrl != null ? baseUrl : getDefaultBaseUrl();
      final HttpUrl baseHttpUrl = base != null ? HttpUrl.parse(base) : null;
      // Resolution follows relative-URL rules. A base ending in /v1/ plus the path a gives /v1/a,
      // while a base ending in /v1 gives /a, and a path starting with / replaces the base path.
      // With no base, the path must be an absolute URL.
      final HttpUrl resolved = baseHttpUrl != null ? baseHttpUrl.resolve(path) : HttpUrl.parse(path);
      if (resolved == null) {
         throw new UacfApiException("Invalid url: " + base + " " + path);
      }
      final HttpUrl.Builder url = resolved.newBuilder();
      if (queryParams != null) {
         for (Tuple2<String, String> param : queryParams) {
            url.addQueryParameter(param.getItem1(), param.getItem2());
         }
      }

      final Request.Builder builder = new Request.Builder().url(url.build());
      if (headers != null) {
         for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            for (String value : header.getValue()) {
               builder.addHeader(header.getKey(), value);
            }
         }
      }
      // Runs after the caller's headers. A subclass that uses header() therefore replaces a
      // same-named header from withHeaders, and a throw here stops the call before anything is
      // sent.
      onPrepareRequest(builder);

      RequestBody requestBody = null;
      if (body != null) {
         // A String is sent as JSON that is already encoded instead of being serialized into a
         // quoted string. Any other object goes through Gson.
         requestBody = bodyIsJson ? RequestBody.create(JSON, body instanceof String ? (String) body : gson.toJson(body))
                                  : formBody(body);
      } else if ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
         // OkHttp requires a body for POST, PUT and PATCH, so an empty JSON body is sent when none
         // was set.
         requestBody = RequestBody.create(JSON, "");
      }
      builder.method(method, requestBody);
      return builder.build();
   }

   private static RequestBody formBody(Object body) {
      final FormBody.Builder form = new FormBody.Builder();
      // Only a Map is read, and any other object yields an empty form. Null values are skipped,
      // and keys and values go through String.valueOf.
      if (body instanceof Map) {
         for (Map.Entry<?, ?> entry : ((Map<?, ?>) body).entrySet()) {
            if (entry.getValue() != null) {
               form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
         }
      }
      return form.build();
   }

   private void reset() {
      baseUrl = null;
      headers = null;
      queryParams = null;
      body = null;
      bodyIsJson = false;
      followRedirects = true;
   }
}

package com.velvadex.android.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.velvadex.android.common.Device;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the same identifying headers to every request it handles; header() replaces any existing
 * value.
 */
public class RequestHeadersHttpInterceptor implements Interceptor {

    private Context context;
    private AppConfig appConfig;
    private String clientId;

    // Cache the headers once they are set.
    private String userAgent;
    /**
     * The user agent and device id are built once per interceptor and kept, so later changes to
     * locale or carrier do not show.
     */
    private String deviceId;

    public RequestHeadersHttpInterceptor(Context context, String clientId, AppConfig appConfig) {
        this.context = context;
        this.appConfig = appConfig;
        this.clientId = clientId;
    }

    /**
     * Set the required headers for any connections we make to an API.
     *
     * @param chain The intercepted chain.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // Setup the headers needed for our API.
        Request.Builder requestBuilder = original.newBuilder();
        requestBuilder.header("User-Agent", getUserAgent());
        requestBuilder.header("Api-Key", clientId);
        final String requestDeviceId = getDeviceId();
        // X-Device-ID is left off when the device gives no id.
        if (requestDeviceId != null)
            requestBuilder.header("X-Device-ID", requestDeviceId);
        // A new id per call, so a retry through the chain gets its own id.
        requestBuilder.header("X-Request-Id", UUID.randomUUID().toString());
        final String requestLanguage = LocaleUtils.getDefaultLocaleToIsoLanguageCode();
        // Accept-Language is left off when no language code is available.
        if (requestLanguage != null)
            requestBuilder.header("Accept-Language", requestLanguage);

        return chain.proceed(requestBuilder.build());
    }

    // User Agent must follow Secure HTTP spec. See java.net.HttpURLConnection#getUserAgent():
    //     The goodness of User Agent is defined in http://www.ietf.org/rfc/rfc2616.txt,
    //     where it describes the User-Agent property as:
    //
    //     User-Agent = "User-Agent" ":" 1*( product | comment )
    //     product = token [ "/" product-version ]
    //     product-version = token
    //     comment = "(" *( ctext | quoted-pair | comment ) ")"
    //     ctext   = <any TEXT excluding "(" and ")">
    //     TEXT = <any OCTET except CTLs, but including LWS>
    //     CTL =  <any US-ASCII control character (octets 0 - 31) and DEL (127)>
    //     quoted-pair = "\" CHAR
    //     CHAR = <any US-ASCII character (octets 0 - 127)>
    //
    // Note: only URIs and Products can be non-ASCII.
    private String getUserAgent() {
        if (userAgent == null) {
            try {
                String manufacturer = toAscii(Build.MANUFACTURER);
                String model = toAscii(Build.MODEL);
                String device = toAscii(Build.DEVICE);
                String buildId = toAscii(Build.ID);
                String carrier = toAscii(Device.getCarrier(context));

                StringBuilder sb = new StringBuilder();
                sb.append(appConfig.getAppName());
                sb.append("/");
                sb.append(appConfig.getVersionName());
                sb.append(" (Android/");
                sb.append(Build.VERSION.RELEASE);
                sb.append("; ");
                sb.append(Locale.getDefault().toString());
                sb.append(")");

                if (!TextUtils.isEmpty(manufacturer) && !TextUtils.isEmpty(model)) {
                    sb.append(" ");
                    // Drops a repeated maker name: manufacturer "Foo", model "Foo X1" gives "Foo (
                    // X1)".
                    if (model.startsWith(manufacturer)) {
                        model = model.substring(manufacturer.length());
                    }
                    sb.append(manufacturer);
                    sb.append(" (");
                    sb.append(model);
                    if (!TextUtils.isEmpty(device) && !TextUtils.isEmpty(buildId)) {
                        sb.append("; ");
                        sb.append(device);
                        sb.append(" ");
                        sb.append(buildId);
                    }
                    if (!TextUtils.isEmpty(carrier)) {
                        sb.append("; ");
                        sb.append(carrier);
                    }
                    sb.append(")");
                }

                userAgent = sb.toString();
            } catch (Exception e) {
                MmfLogger.error("Failed to setup custom User-Agent.", e);
                // Fallback cached for good so a failing build is not retried on every request.
                userAgent = "MapMy/? Android/?";
            }
        }
        return userAgent;
    }

    private String getDeviceId() {
        if (deviceId == null) {
            // Can be null on some devices, which keeps this lookup repeating on every call.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    private String toAscii(String text) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            int len = text.length();
            for (int i = 0; i < len; i++) {
                char c = text.charAt(i);
                // Control characters other than tab and all characters from DEL upward become "?",
                // so "Café" becomes "Caf?".
                if (c <= '\u001f' && c != '\t' || c >= '\u007f') {
                    sb.append('?');
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }
}

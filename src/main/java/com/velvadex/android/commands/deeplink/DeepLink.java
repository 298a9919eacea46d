/*
 * Holds one parsed deep link: the Uri, the location id that DeepLinkLocation derives from it at
 * construction, and a map of still URL-encoded parameters that getQueryParam decodes on request.
 */
package com.velvadex.android.commands.deeplink;

import android.net.Uri;

import com.velvadex.android.common.MmfLogger;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class DeepLink {

    /**
     * The {@link android.net.Uri} associated with this deep link.
     */
    Uri deepLinkUri;

    /**
     * The {@link DeepLinkLocation} ID.
     */
    int location = 0;

    /**
     * URL-encoded parameter values keyed by {@link DeepLinkParam}.
     */
    Map<DeepLinkParam, String> params = new HashMap<>();

    public DeepLink(Uri deepLinkUri) {
        this.deepLinkUri = deepLinkUri;
        this.location = DeepLinkLocation.getLocation(deepLinkUri);
    }

    public DeepLink(String deeplinkUrl) {
        deepLinkUri = Uri.parse(deeplinkUrl);
        this.location = DeepLinkLocation.getLocation(deepLinkUri);
    }

    public Uri getDeepLinkUri() {
        return deepLinkUri;
    }

    /**
     * Changing the Uri does not recompute location; setLocation must be called separately if it
     * should follow.
     */
    public void setDeepLinkUri(Uri deepLinkUri) {
        this.deepLinkUri = deepLinkUri;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getQueryParam(DeepLinkParam queryId) {
        String param = null;

        if (hasParam(queryId)) {
            try {
                String urlEncoded = params.get(queryId);
                // Example: a stored "spring%20sale" or "spring+sale" decodes to "spring sale". A
                // malformed escape such as "%zz" throws, is logged, and the method returns null,
                // the same as for a missing key.
                param = URLDecoder.decode(urlEncoded, "UTF8");
            } catch (Exception e) {
                MmfLogger.error("Unable to decode and parse deep link params. Malformed URL.", e);
            }
        }

        return param;
    }

    public boolean hasParam(DeepLinkParam param) {
        return params.containsKey(param);
    }
}

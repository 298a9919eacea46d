/*
 * Turns a Uri into a DeepLink by splitting its raw query on "&" and "=", keeping only pairs whose
 * decoded key is a known DeepLinkParam.
 */
package com.velvadex.android.commands.deeplink;

import android.net.Uri;

public class DeepLinkParser
{

    public DeepLinkParser()
    {
    }

    public static DeepLink parseUri(Uri uri)
    {

	    DeepLink deepLink = new DeepLink(uri);

	    String query = uri.getEncodedQuery();

	    if (query != null)
	    {
		    String[] queryFragments = query.split("&");
		    for (String fragment : queryFragments)
		    {
			    String[] kv = fragment.split("=");
			    // Fragments like "id" or "a=b=c" are skipped, and the kept value stays
			    // URL-encoded.
			    if (kv.length == 2)
			    {
				    DeepLinkParam param = DeepLinkParam.fromString(Uri.decode(kv[0]));
				    if (param != null)
				    {
					    deepLink.params.put(param, kv[1]);
				    }
			    }
		    }
	    }
        return deepLink;
    }
}

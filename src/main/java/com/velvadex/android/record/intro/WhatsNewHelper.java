/*
 * Loads the bundled what's-new list by parsing the whats_new raw resource as JSON into a
 * WhatsNewList, using the shared Gson instance from GsonFactory. Each call opens and parses the
 * resource again on the calling thread.
 */
package com.velvadex.android.record.intro;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import javax.inject.Inject;

public class WhatsNewHelper {

    @ForApplication
    @Inject
    Context context;

    public WhatsNewList getWhatsNewItems() {
        InputStream is = context.getResources().openRawResource(R.raw.whats_new);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        // The anonymous TypeToken subclass captures WhatsNewList as the target type for Gson.
        Type feedListType = new TypeToken<WhatsNewList>(){}.getType();
        WhatsNewList whatsNewItems = GsonFactory.getInstance().fromJson(br, feedListType);
        return whatsNewItems;
    }


}

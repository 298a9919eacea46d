/*
 * Shared setup helpers for these device screens. One injects an activity from the application's
 * Dagger object graph and returns that graph. The other loads four typefaces by asset name through
 * TypefaceCache and stores them in the JblCustomFonts singleton. Activities call both before their
 * parent's onCreate.
 */
package com.velvadex.android.activity.device.jbl;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.velvadex.android.config.Injector;
import com.velvadex.android.ui.widget.TypefaceCache;
import com.ua.ralteto.ui.oobe.JblCustomFonts;

import dagger.ObjectGraph;

public class UaJblUtil
{
    /**
     * Inject the activity using the application's object graph
     *
     * @param app the application
     * @param activity the activity to inject
     */
    public static ObjectGraph setUpDevicesObjectGraph(Injector app, AppCompatActivity activity)
    {
        // The caller's application must implement Injector; callers get it by casting
        // getApplication(), which throws ClassCastException otherwise.
        ObjectGraph objectGraph = app.getObjectGraph();
        // Dagger fills the activity's @Inject fields through its generated InjectAdapter, for
        // example deviceManagerWrapper.
        objectGraph.inject(activity);
		return objectGraph;
    }

	public static void setUpJblFonts(Context context)
	{
		JblCustomFonts customFonts = JblCustomFonts.getInstance();
		// Stores into a process-wide singleton, so later screens that skip this call still read
		// these typefaces. The message and title slots are given the same file name.
		customFonts.setRegTypeface(TypefaceCache.getTypefaceByName(context, "ARMOUR_Rg.ttf"));
		customFonts.setMsgTypeface(TypefaceCache.getTypefaceByName(context, "ARMOURCd_Md.ttf"));
		customFonts.setXlTypeface(TypefaceCache.getTypefaceByName(context, "ARMOUR_Bd.ttf"));
		customFonts.setTitleTypeface(TypefaceCache.getTypefaceByName(context, "ARMOURCd_Md.ttf"));
	}
}

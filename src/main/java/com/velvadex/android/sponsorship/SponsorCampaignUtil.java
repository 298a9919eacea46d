/*
 * Static helper with a private constructor, so it is never instantiated.
 */
package com.velvadex.android.sponsorship;

import android.content.Context;

/**
 * Texts shown for sponsor campaigns.
 */
public class SponsorCampaignUtil {

    private SponsorCampaignUtil() {
    }

    /**
     * The description shown on a sponsored training plan cell: the sponsor's name, or nothing
     * when the campaign names no sponsor.
     */
    public static String getSponsorText(Context context, String sponsorName) {
        // Null gives an empty string, and any other name loses its surrounding whitespace; for
        // example, "  Team X " becomes "Team X".
        return sponsorName != null ? sponsorName.trim() : "";
    }
}

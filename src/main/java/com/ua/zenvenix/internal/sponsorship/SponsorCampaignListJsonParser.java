/*
 * Turns a JSON page of sponsor campaigns into a SponsorCampaignList, using the sponsor-campaign
 * Gson setup from GsonFactory.
 */
package com.ua.zenvenix.internal.sponsorship;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

/**
 * Parses a page of sponsor campaigns into a SponsorCampaignList.
 */
public class SponsorCampaignListJsonParser extends AbstractGsonParser<SponsorCampaignList> {

    public SponsorCampaignListJsonParser() {
        super(GsonFactory.newSponsorCampaignInstance());
    }

    @Override
    protected SponsorCampaignList read(Gson gson, JsonReader reader) throws IOException {
        // Reads the whole stream as one SponsorCampaignList object.
        return gson.fromJson(reader, SponsorCampaignList.class);
    }
}

/*
 * Reads a sponsor campaign from a JSON stream with the Gson instance that GsonFactory builds for
 * campaigns.
 */
package com.ua.zenvenix.internal.sponsorship;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

/**
 * @hide
 */
public class SponsorCampaignJsonParser extends AbstractGsonParser<SponsorCampaign> {

    public SponsorCampaignJsonParser() {
        super(GsonFactory.newSponsorCampaignInstance());
    }

    @Override
    protected SponsorCampaign read(Gson gson, JsonReader reader) throws IOException {
        // The concrete class is named because the declared result type is an interface.
        return gson.fromJson(reader, SponsorCampaignImpl.class);
    }
}

/*
 * Writes a sponsor campaign as JSON to an output stream with the campaign Gson instance from
 * GsonFactory.
 */
package com.ua.zenvenix.internal.sponsorship;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * @hide
 */
public class SponsorCampaignJsonWriter extends AbstractGsonWriter<SponsorCampaign>{

    public SponsorCampaignJsonWriter() {
        super(GsonFactory.newSponsorCampaignInstance());
    }

    @Override
    protected void write(SponsorCampaign entity, Gson gson, OutputStreamWriter writer)
            throws IOException {
        // Gson chooses the serializer from the runtime type of entity.
        gson.toJson(entity, writer);
    }
}

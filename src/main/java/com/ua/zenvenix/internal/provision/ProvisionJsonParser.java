/*
 * Turns a JSON response into a Provision using the Gson instance that GsonFactory builds for
 * provisioning, so how Provision is mapped depends on that instance's configuration.
 */
package com.ua.zenvenix.internal.provision;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

public class ProvisionJsonParser extends AbstractGsonParser<Provision> {

    public ProvisionJsonParser() {
        super(GsonFactory.newProvisionInstance());
    }

    @Override
    protected Provision read(Gson gson, JsonReader reader) throws IOException {
        Provision provision = gson.fromJson(reader, Provision.class);
        return provision;
    }
}

/*
 * Writes a Provision as JSON to the output stream with the provisioning Gson instance from
 * GsonFactory, the same factory method the parser uses.
 */
package com.ua.zenvenix.internal.provision;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class ProvisionJsonWriter extends AbstractGsonWriter<Provision> {

    public ProvisionJsonWriter() {
        super(GsonFactory.newProvisionInstance());
    }

    @Override
    protected void write(Provision entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Gson picks its adapter by the declared Provision type, not by the runtime class
        // ProvisionImpl.
        gson.toJson(entity, Provision.class, writer);
    }
}

/*
 * Creates a Provision for a device UUID in two forms. One returns it directly and throws
 * UaException on failure; the other reports to a CreateCallback and returns a Request.
 */
package com.ua.zenvenix.internal.provision;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Provisions devices.
 */
public interface ProvisionManager {

    Provision createProvision(String devUuid) throws UaException;

    Request createProvision(String devUuid, CreateCallback<Provision> callback);
}

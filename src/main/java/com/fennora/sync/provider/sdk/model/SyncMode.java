/*
 * Only name() is used, both as the mode query value and as the suffix of the stored cursor key.
 */
package com.fennora.sync.provider.sdk.model;

/**
 * One way of importing from the sync service (for example importing notifications). The name is
 * sent to the service, which answers with the items of that mode, and keys the import cursor kept
 * on the device. An enum can serve as the modes: its name() is all that is needed.
 */
public interface SyncMode {
    String name();
}

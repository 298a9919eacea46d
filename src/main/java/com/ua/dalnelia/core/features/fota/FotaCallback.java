package com.ua.dalnelia.core.features.fota;

/**
 * Callback type of {@link FotaServices}.
 */
public interface FotaCallback {
}

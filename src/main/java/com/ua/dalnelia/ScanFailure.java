package com.ua.dalnelia;

/**
 * Why a scan failed. A failed scan has already stopped.
 */
public enum ScanFailure {
    /**
     * Bluetooth is off or not available.
     */
    BLUETOOTH_UNAVAILABLE,
    /**
     * A scan with the same settings is already running.
     */
    ALREADY_STARTED,
    /**
     * The platform refused to register the scan.
     */
    REGISTRATION_FAILED,
    /**
     * The platform scan failed internally.
     */
    INTERNAL_ERROR,
    /**
     * The platform does not support the requested scan.
     */
    FEATURE_UNSUPPORTED,
    /**
     * Any other reason.
     */
    UNKNOWN
}

/*
 * A single-method source of the device id, read through get(); implementations decide where the id
 * comes from.
 */
package io.uacf.core.interfaces;

/**
 * Supplies a stable id for this device.
 */
public interface UacfDeviceIdProvider {
   String get();
}

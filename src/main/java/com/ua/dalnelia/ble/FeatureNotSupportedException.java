/*
 * Unchecked exception for an unsupported feature; the one-argument form names the characteristic
 * in its message.
 */
package com.ua.dalnelia.ble;

public class FeatureNotSupportedException extends RuntimeException {
    public FeatureNotSupportedException() {
        super("This feature is not supported!");
    }

    public FeatureNotSupportedException(String featureId) {
        super("The CharacteristicSpec: " + featureId + " is not supported");
    }
}

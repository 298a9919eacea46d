package com.ua.ralteto.ble.spec;

import android.support.annotation.Nullable;

import com.ua.dalnelia.ble.spec.UuidUtility;

import java.util.UUID;

/**
 * Characteristics of the JBL custom service. Each UUID shares the service's base bits, with the
 * assigned number placed in by UuidUtility.
 */
public enum JblCharacteristicSpec {

    JBL_AUDIO_PROMPT_ENABLE("org.bluetooth.characteristic.jbl.audioprompt.enable", 0x0001),

    JBL_AUDIO_PROMPT_INTERVAL("org.bluetooth.characteristic.jbl.audioprompt.interval", 0x0002);

    /** Type of Characteristic that can be understood by Android BLE framework (UUID) **/
    public final UUID uuid;
    /** Type of Characteristic that can be understood by humans **/
    public final String type;
    /** ID of the Characteristic that is understood by the BLE specification **/
    public final int assignedNumber;

    private JblCharacteristicSpec(String type, int assignedNumber){
        this.type = type;
        this.assignedNumber = assignedNumber;

        long mostSigBits = -4272227195667934746L;
        long leastSigBits = -6240018747326348005L;
        // Characteristic UUIDs differ from the service UUID only in the assigned-number field, so
        // both enums must keep the same base bits.
        this.uuid = UuidUtility.createUuidFromBits(mostSigBits, assignedNumber, leastSigBits);
    }

    /**
     * Returns a JBL Service defined characteristic, if known, from the provided UUID.
     *
     * @param uuid Possible JBL characteristic UUID.
     * @return JBL Characteristic defined, if known. Null otherwise.
     */
    @Nullable
    public static JblCharacteristicSpec fromUuid(UUID uuid){
        // Linear scan over the constants; an unknown UUID gives null.
        for (JblCharacteristicSpec characteristic: values()){
            if (characteristic.uuid.equals(uuid)){
                return characteristic;
            }
        }

        return null;
    }
}

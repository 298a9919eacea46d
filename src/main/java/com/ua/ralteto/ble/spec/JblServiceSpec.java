package com.ua.ralteto.ble.spec;

import android.support.annotation.Nullable;

import java.util.UUID;

/**
 * JBL Custom Services Enumeration.
 */
public enum JblServiceSpec {
    JBL_CUSTOM_SERVICE("org.bluetooth.service.jbl.custom", 0x0000);

    /** Type of Service that can be understood by Android BLE framework (UUID) **/
    public final UUID uuid;
    /** Type of Service that can be understood by humans **/
    public final String type;
    /** ID of the Service that is understood by the BLE specification **/
    public final int assignedNumber;

    private JblServiceSpec(String type, int assignedNumber){
        this.type = type;
        this.assignedNumber = assignedNumber;

        long mostSigBits = -4272227195667934746L;
        long leastSigBits = -6240018747326348005L;
        // Built straight from the base bits; the assigned number 0x0000 is stored but not merged
        // into the UUID.
        this.uuid = new UUID(mostSigBits, leastSigBits);
    }

    /**
     * Returns a JBL Service defined service, if known, from the provided UUID.
     *
     * @param uuid Possible JBL service UUID.
     * @return JBL Service defined, if known. Null otherwise.
     */
    @Nullable
    public static JblServiceSpec fromUuid(UUID uuid){
        // Returns null for any UUID other than the single custom service.
        for (JblServiceSpec service: values()){
            if (service.uuid.equals(uuid)){
                return service;
            }
        }

        return null;
    }
}

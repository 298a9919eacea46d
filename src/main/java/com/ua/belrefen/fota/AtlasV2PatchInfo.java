/*
 * Holds a read-only snapshot of patch status values: container count, transfer container count,
 * patch manager state and a power-state byte. Values are gathered in the nested Builder, and
 * build() copies them into a new instance; any field never set stays zero. isIramOn and isOtpOn
 * decode bit 0 and bit 1 of the power-state byte.
 */
package com.ua.belrefen.fota;

public class AtlasV2PatchInfo {

    /**
     * Bit 0 feeds isIramOn and bit 1 feeds isOtpOn. Higher bits of powerState are ignored, so 0b10
     * gives IRAM off and OTP on, and 0b11 gives both on.
     */
    private static final byte IRAM_MASK = 0b01;
    private static final byte OTP_MASK = 0b10;

    private int containerCount;
    private int transferContainerCount;
    private int patchManagerState;
    private byte powerState;

    /**
     * Copies the builder's current values, so later setter calls on the same builder do not change
     * an instance already built. Being package-private, the constructor can only be called from
     * Builder.build or other code in this package.
     */
    AtlasV2PatchInfo(Builder builder) {
        this.containerCount = builder.containerCount;
        this.transferContainerCount = builder.transferContainerCount;
        this.patchManagerState = builder.patchManagerState;
        this.powerState = builder.powerState;
    }

    public int getContainerCount() {
        return containerCount;
    }

    public int getTransferContainerCount() {
        return transferContainerCount;
    }

    public int getPatchManagerState() {
        return patchManagerState;
    }

    public byte getPowerState() {
        return powerState;
    }

    public boolean isIramOn() {
        return (powerState & IRAM_MASK) != 0;
    }

    public boolean isOtpOn() {
        return (powerState & OTP_MASK) != 0;
    }

    @Override
    public String toString() {
        // Prints the raw power state as a signed decimal next to its decoded flags. For example,
        // (byte) 0x83 prints -125 with IRAM ON true and OTP ON true.
        return "AtlasV2PatchInfo:" +
                "\n\tContainer Count: " + containerCount +
                "\n\tTransfer Container Count: " + transferContainerCount +
                "\n\tPatch Manager State: " + patchManagerState +
                "\n\tPower State: " + powerState +
                "\n\tIRAM ON: " + isIramOn() +
                "\n\tOTP ON: " + isOtpOn();
    }

    /**
     * ----------------------------------------------
     * -------------------- Builder -----------------
     * ----------------------------------------------
     */

    public static class Builder {

        private int containerCount;
        private int transferContainerCount;
        private int patchManagerState;
        private byte powerState;

        public Builder setContainerCount(int containerCount) {
            this.containerCount = containerCount;
            return this;
        }

        public Builder setTransferContainerCount(int transferContainerCount) {
            this.transferContainerCount = transferContainerCount;
            return this;
        }

        public Builder setPatchManagerState(int patchManagerState) {
            this.patchManagerState = patchManagerState;
            return this;
        }

        public Builder setPowerState(byte powerState) {
            this.powerState = powerState;
            return this;
        }

        /**
         * Can be called repeatedly; each call returns a separate instance holding the builder's
         * values at that moment.
         */
        public AtlasV2PatchInfo build() {
            return new AtlasV2PatchInfo(this);
        }

    }
}

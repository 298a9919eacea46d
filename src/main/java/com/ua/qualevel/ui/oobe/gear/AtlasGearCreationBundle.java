/*
 * Carries everything gear creation needs about one paired device in a single object that is passed
 * to the gear callback. The builder collects values through chained setters, and build copies its
 * current fields into a new bundle that exposes only getters. No field is required or checked, so
 * any value that was never set stays null.
 */
package com.ua.qualevel.ui.oobe.gear;

import com.ua.qualevel.ui.oobe.modelselect.AtlasModel;
import com.ua.belrefen.scan.AtlasAdData;
import com.ua.dalnelia.Device;

public class AtlasGearCreationBundle {
    private Device device;
    private String serialNumber;
    private String firmwareVersion;
    /**
     * Boxed so that a missing step count can be null; callers must check it before unboxing.
     */
    private Integer lifetimeSteps;
    private AtlasModel atlasModel;
    private String modelName;
    private String gearId;
    private AtlasAdData atlasAdData;

    /**
     * Copies the builder's references at this moment, so later setter calls on the same builder do
     * not change bundles that were already built.
     */
    private AtlasGearCreationBundle(Builder builder) {
        atlasModel = builder.atlasModel;
        device = builder.device;
        serialNumber = builder.serialNumber;
        firmwareVersion = builder.firmwareVersion;
        lifetimeSteps = builder.lifetimeSteps;
        modelName = builder.modelName;
        gearId = builder.gearId;
        atlasAdData = builder.atlasAdData;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Device getDevice() {
        return device;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public Integer getLifetimeSteps() {
        return lifetimeSteps;
    }

    public AtlasModel getAtlasModel() {
        return atlasModel;
    }

    public String getModelName() {
        return modelName;
    }

    public String getGearId() {
        return gearId;
    }

    public AtlasAdData getAtlasAdData() {
        return atlasAdData;
    }

    /**
     * Mutable and reusable: each setter returns the builder so calls chain, and calling build
     * again after more setters yields a second, independent bundle.
     */
    public static class Builder {
        private Device device;
        private String serialNumber;
        private String firmwareVersion;
        private Integer lifetimeSteps;
        private AtlasModel atlasModel;
        private String modelName;
        private String gearId;
        private AtlasAdData atlasAdData;


        public Builder setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Builder setDevice(Device device) {
            this.device = device;
            return this;
        }

        public Builder setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
            return this;
        }

        public Builder setLifetimeSteps(Integer lifetimeSteps) {
            this.lifetimeSteps = lifetimeSteps;
            return this;
        }

        public Builder setAtlasModel(AtlasModel atlasModel) {
            this.atlasModel = atlasModel;
            return this;
        }

        public Builder setModelName(String modelName) {
            this.modelName = modelName;
            return this;
        }

        public Builder setGearId(String gearId) {
            this.gearId = gearId;
            return this;
        }

        public Builder setAtlasAdData(AtlasAdData atlasAdData) {
            this.atlasAdData = atlasAdData;
            return this;
        }

        /**
         * Performs no validation; a bundle built from a fresh builder has every field null.
         */
        public AtlasGearCreationBundle build() {
            return new AtlasGearCreationBundle(this);
        }
    }
}

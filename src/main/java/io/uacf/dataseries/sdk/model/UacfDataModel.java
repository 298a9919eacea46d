/*
 * Model holding one name that outside code can set only through the nested builder; each build
 * call copies the builder's current name into a fresh instance.
 */
package io.uacf.dataseries.sdk.model;

public class UacfDataModel {

    private String name;

    public String getName() {
        return name;
    }

    public static final class Builder {
        private String name;

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public UacfDataModel build() {
            final UacfDataModel uacfDataModel = new UacfDataModel();
            uacfDataModel.name = name;
            return uacfDataModel;
        }
    }

}

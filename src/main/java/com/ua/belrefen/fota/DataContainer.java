/*
 * Pairs a parsed header with all bytes of its container, header included, as produced by
 * ContainerParser.
 */
package com.ua.belrefen.fota;

public class DataContainer implements Container {

    private ContainerHeader header;
    private byte[] data;

    DataContainer(Builder builder) {
        this.header = builder.header;
        this.data = builder.data;
    }
    @Override
    public ContainerHeader getHeader() {
        return header;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    static class Builder {
        private ContainerHeader header;
        private byte[] data;

        Builder() { }

        Builder setHeader(ContainerHeader header) {
            this.header = header;
            return this;
        }

        Builder setData(byte[] data) {
            // clone throws NullPointerException on a null array. Otherwise a copy is stored, so
            // later changes to the caller's array do not reach the container.
            this.data = data.clone();
            return this;
        }

        DataContainer build() {
            return new DataContainer(this);
        }
    }
}

/*
 * Represents one parsed image: its file name, at most one signature container and the data
 * containers in file order, assembled by ContainerParser through the Builder. isValid checks that
 * the signature and every container agree with their own headers.
 */
package com.ua.belrefen.fota;

import java.util.ArrayList;
import java.util.List;

public class Emp {

    private String filename;
    private SignatureContainer signature;
    private List<Container> containers;

    public Emp(Builder builder) {
        this.filename = builder.filename;
        this.signature = builder.signature;
        // The list is shared with the builder, not copied, so further addContainer calls on the
        // same builder change this Emp's list.
        this.containers = builder.containers;
    }

    public String getFilename() { return filename; }

    public SignatureContainer getSignature() {
        return signature;
    }

    public List<Container> getContainers() {
        return containers;
    }

    /**
     * Returns false when the signature or its header is missing. Otherwise it returns false at the
     * first container whose header is null, whose size differs from its data length, or whose
     * first header field differs from 1701656883. An empty list passes.
     */
    public boolean isValid() {
        boolean valid = false;
        // every container must carry the expected magic value and match its declared size
        if (signature != null && signature.getHeader() != null &&
                signature.getHeader().getSize() == signature.getData().length &&
                signature.getHeader().getSignature() == 1701656883) {
            for (Container container : containers) {
                if (container.getHeader() != null) {
                    final int size = container.getHeader().getSize();
                    // A container is rejected when its declared size or magic value does not
                    // match.
                    if (size != container.getData().length || container.getHeader().getSignature() != 1701656883) {
                        return valid;
                    }
                } else {
                    return valid;
                }
            }
            valid = true;
        }
        return valid;
    }

    public static class Builder {
        String filename;
        SignatureContainer signature;
        List<Container> containers;

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        Builder setSignature(SignatureContainer signatureContainer) {
            this.signature = signatureContainer;
            return this;
        }

        Builder addContainer(Container container) {
            // The list is created on the first call, so an Emp built without any call has a null
            // container list. Null containers are skipped.
            if (containers == null) {
                containers = new ArrayList<>();
            }
            if (container != null) {
                containers.add(container);
            }
            return this;
        }

        public Emp build() {
            return new Emp(this);
        }
    }
}

/*
 * Represents a reference to one gear item by its id and an href filled into a fixed path template.
 * The constructor is private, so instances come only from the builder, which copies its id and
 * href into the reference.
 */
package com.ua.zenvenix.gear;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkEntityRef;

public class GearRef extends LinkEntityRef<Gear> {

    private GearRef(Builder builder){
        super(builder.id, builder.getHref());
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {
        protected String id;
        private static final String GEAR_HREF = "/v7.2/gear/%s/";

        public Builder() {
            super(GEAR_HREF);
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        @Override
        public String getHref() {
            // For example, id "abc" gives "/v7.2/gear/abc/", while a null or empty id gives a null
            // href.
            return id != null && !id.isEmpty() ? String.format(GEAR_HREF, id) : null;
        }

        public GearRef build() {
            // Only null is rejected, so an empty id still builds, with a null href.
            if (id == null) {
                throw new IllegalArgumentException("Id must be set to build gear reference");
            }
            return new GearRef(this);
        }

    }

}

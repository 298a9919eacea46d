// Stand-in for the Zendesk SDK's AnonymousIdentity (not served): who the help requests come
// from, with the optional email, name and external id the app knows.
package com.zendesk.sdk.model.access;

public class AnonymousIdentity {

    private final String email;
    private final String name;
    private final String externalId;

    private AnonymousIdentity(Builder builder) {
        email = builder.email;
        name = builder.name;
        externalId = builder.externalId;
    }

    @Override
    public String toString() {
        return "AnonymousIdentity{email=" + email + ", name=" + name + ", externalId=" + externalId + "}";
    }

    public static class Builder {
        private String email;
        private String name;
        private String externalId;

        public Builder withEmailIdentifier(String email) {
            this.email = email;
            return this;
        }

        public Builder withNameIdentifier(String name) {
            this.name = name;
            return this;
        }

        public Builder withExternalIdentifier(String externalId) {
            this.externalId = externalId;
            return this;
        }

        public AnonymousIdentity build() {
            return new AnonymousIdentity(this);
        }
    }
}

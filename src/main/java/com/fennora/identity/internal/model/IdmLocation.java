/*
 * Mutable location value with four string fields, set through chaining setters that return this.
 * Equality ignores letter case in every field. hashCode folds each field's case before hashing, so
 * locations that are equal under that rule also hash the same.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;
import com.fennora.core.util.Strings;

import java.util.Arrays;

public class IdmLocation {

    @Expose
    private String locality;
    @Expose
    private String region;
    @Expose
    private String postalCode;
    @Expose
    private String country;

    public String getLocality() {
        return locality;
    }

    public IdmLocation setLocality(String locality) {
        this.locality = locality;
        return this;
    }

    public String getRegion() {
        return region;
    }

    public IdmLocation setRegion(String region) {
        this.region = region;
        return this;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public IdmLocation setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public IdmLocation setCountry(String country) {
        this.country = country;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final IdmLocation that = (IdmLocation) o;

        if (!Strings.equalsIgnoreCase(locality, that.locality)) return false;
        if (!Strings.equalsIgnoreCase(region, that.region)) return false;
        if (!Strings.equalsIgnoreCase(postalCode, that.postalCode)) return false;
        return Strings.equalsIgnoreCase(country, that.country);

    }

    @Override
    public int hashCode() {
        // Null fields pass through foldCase unchanged, and Arrays.hashCode counts a null element
        // as 0.
        return Arrays.hashCode(new Object[]{foldCase(locality), foldCase(region), foldCase(postalCode), foldCase(country)});
    }

    private static String foldCase(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            // Upper-casing and then lower-casing each char maps letters that differ only by case
            // to one form; for example, "Ab1" and "aB1" both become "ab1".
            sb.append(Character.toLowerCase(Character.toUpperCase(s.charAt(i))));
        }
        return sb.toString();
    }
}

/*
 * Wraps a source name as a value object whose equality and hash depend only on that name, so it
 * can key maps and sets.
 */
package com.ua.zenvenix.datasourceidentifier;

/**
 * Names one source of data points in a recording (a sensor, or a source derived from others), so
 * that points and sources can be matched by it; two identifiers with the same name are equal.
 */
public class DataSourceIdentifier {

    private final String name;

    public DataSourceIdentifier(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DataSourceIdentifier)) {
            return false;
        }
        DataSourceIdentifier other = (DataSourceIdentifier) o;
        // Two null names count as equal, and hashCode gives 0 for a null name to stay consistent
        // with that.
        return name == null ? other.name == null : name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        // Prints as DataSourceIdentifier{name}, for example DataSourceIdentifier{null} when
        // unnamed.
        return "DataSourceIdentifier{" + name + "}";
    }
}

/*
 * Base of a named criteria item. Each subclass fixes its name and the type of its value, which is
 * null until set.
 */
package com.ua.zenvenix.group.objective;

/**
 * One condition of a group objective's criteria, known by its name.
 */
public abstract class CriteriaItem<T> {

    protected T value;

    public abstract String getName();

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}

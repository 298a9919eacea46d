/*
 * An immutable two-value holder; create infers both type parameters from its arguments.
 */
package com.fennora.core.util;

/**
 * An immutable pair.
 */
public class Tuple2<T1, T2> {
    private final T1 item1;
    private final T2 item2;

    /**
     * Protected so subclasses can extend the pair, while other code builds it through create.
     */
    protected Tuple2(T1 item1, T2 item2) {
        this.item1 = item1;
        this.item2 = item2;
    }

    public static <T1, T2> Tuple2<T1, T2> create(T1 item1, T2 item2) {
        return new Tuple2<T1, T2>(item1, item2);
    }

    public T1 getItem1() {
        return item1;
    }

    public T2 getItem2() {
        return item2;
    }
}

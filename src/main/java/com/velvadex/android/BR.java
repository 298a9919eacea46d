package com.velvadex.android;

/**
 * Binding resource ids used by the data binding library.
 */
public class BR {
    /**
     * Id 0 stands for all bindings; the other ids must stay unique.
     */
    public static final int _all = 0;

    public static final int payload = 1;

    public static final int screenData = 2;
}

/*
 * Defines the lifecycle that every controller must support. Each subclass supplies its own
 * register and unregister, and all three methods return a controller.
 */
package com.velvadex.android.common;

/**
 * Base of the controllers that drive one part of a screen. A controller is injected, set up with
 * chained setters, then registered while its screen is shown (usually on the event bus) and
 * unregistered when it goes away.
 */
public abstract class BaseController {

    public abstract BaseController register();

    public abstract BaseController unregister();

    /**
     * Puts the controller back into its first state; nothing to do by default.
     */
    public BaseController reset() {
        // Returning the same object lets a caller chain reset with the other calls.
        return this;
    }
}

package com.fennora.core.performance;

/**
 * Creates and stops named timers.
 */
public interface PerformanceMonitor {

    enum CreationBehavior {
        /** Destroy any live timer of the same name first. */
        OverwriteExisting,
        /** Start the new timer at once. */
        AutomaticStart
    }

    interface Timer {
        String getName();

        void start();

        void stop();

        void destroy();

        boolean isAlive();
    }

    interface TimerFactory {
        Timer newInstance(String name);
    }

    Timer createTimer(String name);

    Timer createTimer(String name, CreationBehavior behavior, CreationBehavior... otherBehaviors);

    boolean stopTimer(String name);

    boolean stopTimer(Timer timer);
}

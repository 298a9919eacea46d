/*
 * Lifecycle calls for an onboarding flow, plus a hook taking an integer interaction code.
 */
package com.ua.qualevel.ui;

public interface AtlasOobeFlow {

    void start();

    void stop();

    void pause();

    void resume();

    public void onInteractionOccurred(int interaction);
}

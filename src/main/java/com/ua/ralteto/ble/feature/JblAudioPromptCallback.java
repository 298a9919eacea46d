/*
 * Reports the headphones' audio prompt state: enable, disable and read results.
 */
package com.ua.ralteto.ble.feature;

/**
 * Told about the headphones' audio prompts.
 */
public interface JblAudioPromptCallback {

    void onAudioPromptEnabled();

    void onAudioPromptDisabled();

    void onReadAudioPromptState(boolean enabled);
}

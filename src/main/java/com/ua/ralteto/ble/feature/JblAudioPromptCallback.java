package com.ua.ralteto.ble.feature;

public interface JblAudioPromptCallback {
}

/*
 * Moves an index through an ordered list of string resource ids, wrapping around in both
 * directions; getText returns the id at the current index. States are added in order through the
 * Builder, and every method is synchronized on the instance.
 */
package com.ua.qualevel.ui;

import android.support.annotation.StringRes;

import com.ua.dalnelia.DeviceLog;

import java.util.ArrayList;
import java.util.List;

public class TextStateMachine {

    private List<Integer> textStates;

    private int currentState;

    private TextStateMachine(Builder builder) {
        textStates = builder.textIds;
        currentState = 0;
    }

    public synchronized int nextState() {
        // Wraps to 0 past the last state; for example, with 3 states, index 2 goes to 0.
        currentState = (currentState + 1) % textStates.size();
        return currentState;
    }

    public synchronized int previousState() {
        if (currentState == 0) {
            // Wraps from the first state to the last; with no states it stays at 0.
            currentState = textStates.size() == 0 ? 0 : textStates.size() - 1;
        } else {
            currentState--;
        }

        return currentState;
    }

    public synchronized int reset() {
        currentState = 0;
        return currentState;
    }

    public synchronized void setState(int state) {
        // Out-of-range values are logged and ignored, leaving the state unchanged.
        if (state < 0 || state >= textStates.size()) {
            DeviceLog.error("Cannot change state to out of bounds state");
            return;
        }

        currentState = state;
    }

    public synchronized int getState() {
        return currentState;
    }

    @StringRes
    public synchronized int getText() {
        return textStates.get(currentState);
    }

    public static class Builder {

        /**
         * Stays null until the first addTextState call.
         */
        private List<Integer> textIds;

        public Builder addTextState(@StringRes int id) {
            if (textIds == null) {
                textIds = new ArrayList<>();
            }

            textIds.add(id);

            return this;
        }

        public TextStateMachine build() {
            return new TextStateMachine(this);
        }
    }
}

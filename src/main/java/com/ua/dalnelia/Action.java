package com.ua.dalnelia;

/**
 * Basic store for Actions.
 */
public interface Action {

    /**
     * Timeout duration for each action in milliseconds.
     */
    long ACTION_TIMEOUT_DURATION = 3000;
    
    /**
     * Name to use for debugging.
     * @return name of action
     */
    String getName();

    /**
     * This action Type.
     * @return action type identifier as int
     */
    int getType();

    /**
     * Duration before this action should timeout.
     * @return time in ms before timeout
     */
    long getTimeout();


    /**
     * Should be called after the successful completion of the action. Calling this will put the ActionQueue back into
     * a unblocked state.
     * @param isBlocking true if this action will require a blocking lock on the device Queue
     */
    void setBlocking(boolean isBlocking);

    /**
     * Is this a blocking action.
     *
     * @return true if blocking
     */
    boolean isBlockingAction();

}

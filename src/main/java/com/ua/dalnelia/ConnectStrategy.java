/*
 * Names four connection strategies, each a fixed pair of limits: direct GATT attempts before
 * switching to auto connect, and reconnects after a link loss. The constructor stores the pair and
 * the two getters hand it back unchanged, so the code that reads them decides what each sign
 * means.
 */
package com.ua.dalnelia;

/**
 * How a connection is made and kept: how many direct (non auto connect) GATT attempts are made
 * before auto connect is used, and how many reconnects are tried after a link loss. For both a
 * negative value means unlimited and zero means none (see {@link ConnectionStateMachine}).
 */
public enum ConnectStrategy {
    /**
     * Direct connection attempts only, reconnecting after a link loss without limit.
     */
    DIRECT_WITH_RECONNECT(-1, -1),
    /**
     * Direct connection attempts only, no reconnect after a link loss.
     */
    DIRECT_NO_RECONNECT(-1, 0),
    /**
     * Auto connect from the first attempt, reconnecting after a link loss without limit.
     */
    AUTO_CONNECT(0, -1),
    /**
     * Two direct attempts, then auto connect; three reconnect attempts after a link loss.
     */
    DEFAULT(2, 3);

    private final int maxDirectConnectionAttempts;
    private final int maxReconnectAttempts;

    /**
     * No range check is made: DEFAULT, for instance, stores 2 and 3, and any negative number is
     * kept exactly as passed.
     */
    ConnectStrategy(int maxDirectConnectionAttempts, int maxReconnectAttempts) {
        this.maxDirectConnectionAttempts = maxDirectConnectionAttempts;
        this.maxReconnectAttempts = maxReconnectAttempts;
    }

    /**
     * @return attempts made without auto connect; 0 always uses auto connect, negative never does
     */
    public int getMaxDirectConnectionAttempts() {
        return maxDirectConnectionAttempts;
    }

    /**
     * @return reconnect attempts after a link loss; 0 never reconnects, negative has no limit
     */
    public int getMaxReconnectAttempts() {
        return maxReconnectAttempts;
    }
}

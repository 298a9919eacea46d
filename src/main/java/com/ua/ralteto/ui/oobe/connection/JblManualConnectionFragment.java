package com.ua.ralteto.ui.oobe.connection;

/**
 * The manual connection step: the connection step fragment, showing the manual pairing
 * instructions from its arguments.
 */
public class JblManualConnectionFragment extends JblConnectionFragment {
}

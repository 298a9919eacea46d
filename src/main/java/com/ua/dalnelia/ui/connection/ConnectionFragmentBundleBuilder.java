package com.ua.dalnelia.ui.connection;

public class ConnectionFragmentBundleBuilder {
}

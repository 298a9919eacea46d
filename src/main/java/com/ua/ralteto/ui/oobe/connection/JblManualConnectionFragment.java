package com.ua.ralteto.ui.oobe.connection;

public class JblManualConnectionFragment {
}

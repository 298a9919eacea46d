package com.ua.qualevel.ui.oobe.modelselect;

public interface AtlasModelSelectedListener {
}

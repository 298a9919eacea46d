package com.ua.qualevel.ui.oobe;

public enum AtlasOobePairingErrorPayload {
    ;
}

/*
 * Maps RSC response codes 0x00 to 0x04 to readable text. getValue returns the code and getString
 * returns the message.
 */
package com.ua.dalnelia.ble.feature.running.model;

public enum RscResponseVal {

    RESERVED(0x00, "Reserved"),
    SUCCESS(0x01, "Success"),
    OP_CODE_NOT_SUPPORTED(0x02, "Op code is not supported"),
    INVALID_PARAM(0x03, "Invalid parameter"),
    OP_FAILED(0x04, "Operation failed");

    private int value;
    private String string;

    private RscResponseVal(int val, String string) {
        this.value = val;
        this.string = string;
    }

    public int getValue() { return value; }
    public String getString() { return string; }
}

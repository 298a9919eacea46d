/*
 * Maps each kind of transferable file to the fixed integer code that getValue returns.
 */
package com.ua.qualevel.core.filetransfer;

public enum AtlasFileType {
    SHOE_INFO(0),
    WORKOUT_SUMMARY(1),
    WORKOUT(2),
    ACTIVITY(4);

    int value;

    AtlasFileType(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

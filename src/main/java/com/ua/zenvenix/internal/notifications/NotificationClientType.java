/*
 * Enumerates the client types a registration can target, each serialized by Gson under its
 * lowercase name.
 */
package com.ua.zenvenix.internal.notifications;

import com.google.gson.annotations.SerializedName;

public enum NotificationClientType {
    @SerializedName("android")
    ANDROID("android"),
    @SerializedName("ios")
    IOS("ios"),
    @SerializedName("email")
    EMAIL("email");

    private String value;
    NotificationClientType(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the first constant whose value contains s, else throws
     * EnumConstantNotPresentException; a null s throws NullPointerException from String.contains.
     */
    public static NotificationClientType parse(String s){
        for (NotificationClientType type : values()) {
            if (type.getValue().contains(s))
                return type;
        }
        throw new EnumConstantNotPresentException(NotificationClientType.class, s);
    }
}

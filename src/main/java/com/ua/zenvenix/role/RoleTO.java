/*
 * Gson target for one role. fromTransferObject copies name, description and links into a RoleImpl
 * and maps null input to null.
 */
package com.ua.zenvenix.role;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;

/**
 * The JSON form of a role: its name, description and links.
 */
public class RoleTO extends ApiTransferObject {

    @SerializedName("name")
    String name;

    @SerializedName("description")
    String description;

    public RoleTO() {
    }

    public static Role fromTransferObject(RoleTO to) {
        if (to == null) {
            return null;
        }
        RoleImpl role = new RoleImpl();
        role.name = to.name;
        role.description = to.description;
        // Copying the link map is what gives the role its self reference.
        role.copyLinkMap(to.getLinkMap());
        return role;
    }
}

/*
 * Converts a user role to and from its JSON form. Both directions work by copying the link map,
 * and null maps to null either way.
 */
package com.ua.zenvenix.user.role;

import com.ua.zenvenix.internal.ApiTransferObject;

/**
 * The JSON form of a user role: its links (self, user, role).
 */
public class UserRoleTO extends ApiTransferObject {

    public UserRoleTO() {
    }

    public static UserRoleTO toTransferObject(UserRole role) {
        if (role == null) {
            return null;
        }
        UserRoleTO to = new UserRoleTO();
        // A role that is not an ApiTransferObject has no link map to read, so it converts to a
        // transfer object with no links copied.
        if (role instanceof ApiTransferObject) {
            to.copyLinkMap(((ApiTransferObject) role).getLinkMap());
        }
        return to;
    }

    public static UserRole fromTransferObject(UserRoleTO to) {
        if (to == null) {
            return null;
        }
        UserRoleImpl role = new UserRoleImpl();
        role.copyLinkMap(to.getLinkMap());
        return role;
    }
}

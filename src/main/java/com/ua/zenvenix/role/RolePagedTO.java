/*
 * Gson target for a page of roles; toPage turns it into a RoleList with the page links, the
 * converted roles and a total count. A null transfer object gives a null page.
 */
package com.ua.zenvenix.role;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The JSON form of a page of roles: the roles under "_embedded", the total count and the paging
 * links.
 */
public class RolePagedTO extends ApiTransferObject {

    private static final String LIST_KEY = "roles";

    @SerializedName("_embedded")
    Map<String, ArrayList<RoleTO>> embedded;

    @SerializedName("total_count")
    Integer totalCount;

    public RolePagedTO() {
    }

    public static RoleList toPage(RolePagedTO to) {
        if (to == null) {
            return null;
        }
        RoleList page = new RoleList();
        page.copyLinkMap(to.getLinkMap());
        // A missing _embedded map or roles key gives an empty page rather than an error; each
        // entry is converted with RoleTO.fromTransferObject.
        if (to.embedded != null && to.embedded.get(LIST_KEY) != null) {
            for (RoleTO roleTO : to.embedded.get(LIST_KEY)) {
                page.add(RoleTO.fromTransferObject(roleTO));
            }
        }
        // When total_count is absent the total falls back to the number of roles on this page; for
        // example 20 embedded roles and no count give 20.
        page.setTotalCount(to.totalCount == null ? page.getSize() : to.totalCount);
        return page;
    }
}

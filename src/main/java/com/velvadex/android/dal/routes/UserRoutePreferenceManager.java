/*
 * Stores the user's chosen route id and name in UserInfo's key-value storage under the routeId and
 * routeName keys. The values 0 and the empty string mean no route is saved, and
 * setUserRouteIdAndName always writes both keys together.
 */
package com.velvadex.android.dal.routes;

import com.velvadex.android.storage.UserInfo;

import javax.inject.Inject;

public class UserRoutePreferenceManager {

    @Inject
    public UserRoutePreferenceManager() {}

    public static final String ROUTE_ID_KEY = "routeId";
    public static final String ROUTE_NAME_KEY = "routeName";

    /**
     * A stored 0 reads back as null, so a real route id of 0 cannot be told apart from no saved
     * route.
     */
    public Long getUserRouteId() {
        int routeId = UserInfo.getUserInfoDataInt(ROUTE_ID_KEY);
        if (routeId == 0) {
            return null;
        }
        return (long) routeId;
    }

    public String getUserRouteName() {
        String routeName = UserInfo.getUserInfoDataString(ROUTE_NAME_KEY);
        return routeName.length() == 0 ? null : routeName;
    }

    public void setUserRouteIdAndName(Long routeId, String routeName) {
        if (routeId == null) {
            UserInfo.setUserInfoDataInt(ROUTE_ID_KEY, 0);
        } else {
            // The id is narrowed to int for storage, so only its low 32 bits are kept.
            UserInfo.setUserInfoDataInt(ROUTE_ID_KEY, (int) routeId.longValue());
        }

        if (routeName == null) {
            UserInfo.setUserInfoDataString(ROUTE_NAME_KEY, "");
        } else {
            UserInfo.setUserInfoDataString(ROUTE_NAME_KEY, routeName);
        }
    }
}

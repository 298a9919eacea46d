/*
 * Gson-bound user of a leaderboard row, whose getDisplayName turns the name fields into one label.
 * The locale check chooses the name order, then up to three name cases are tried. Only when
 * neither name is set are the user name and then the id used.
 */
package com.velvadex.android.api.routeLeaderboard;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.velvadex.android.common.Utils;

/**
 * The user of one route leaderboard row. The name is built for display by the same rules as
 * RouteLeaders.LeaderInfo; any field can be null when the key is absent.
 */
public class User
{
    @SerializedName("id")
    private Long id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("username")
    private String userName;

    public Long getId() {
        return id;
    }

    /**
     * In the ZH locale the family name goes first with no space ("WangLi"); elsewhere the first
     * name and the last initial ("Jane D."). Falls back to the user name, then "User <id>".
     */
    public String getDisplayName(Context context) {
        // In this branch, when both names are empty, control falls out of the if chain to the user
        // name fallback below, as it does in the other branch.
        if (Utils.isZH(context)) {
            if (!Utils.isEmpty(firstName) && !Utils.isEmpty(lastName)) {
                return lastName + firstName;
            } else if (!Utils.isEmpty(lastName)) {
                return lastName;
            } else if (!Utils.isEmpty(firstName)) {
                return firstName;
            }
        } else {
            if (!Utils.isEmpty(firstName) && !Utils.isEmpty(lastName)) {
                // Only the first letter of the last name is kept: a last name of doe gives the
                // capitalised first name, a space and "D.".
                return Utils.capitalize(firstName) + " " + lastName.substring(0, 1).toUpperCase() + ".";
            } else if (!Utils.isEmpty(firstName)) {
                return Utils.capitalize(firstName);
            } else if (!Utils.isEmpty(lastName)) {
                // With only a last name set, the result is just its initial, e.g. "D.".
                return lastName.substring(0, 1).toUpperCase() + ".";
            }
        }
        if (!Utils.isEmpty(userName)) {
            return userName;
        }
        // String concatenation prints a null id as "User null".
        return "User " + id;
    }
}

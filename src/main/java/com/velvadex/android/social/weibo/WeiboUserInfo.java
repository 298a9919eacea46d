/*
 * Gson fills the two fields by reflection from the matching JSON keys, so they need no setters,
 * and renaming a field breaks parsing.
 */
package com.velvadex.android.social.weibo;

/**
 * Gson body of the Weibo users/show call. Field names are the JSON keys. A refused call carries
 * only the error text (error stays null on success), so screen_name is then null.
 */
public class WeiboUserInfo {
    private String screen_name;
    private String error;

    public String getScreen_name() {
        return screen_name;
    }

    public String getError() {
        return error;
    }
}

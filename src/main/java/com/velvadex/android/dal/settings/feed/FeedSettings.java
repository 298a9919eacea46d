/*
 * Persists feed-sharing preferences as one ORMLite row with a numeric privacy value and two share
 * flags, each mapped to a named column. FeedSettingsDao reads, saves and seeds these rows, and its
 * upgrade schema must use the same column names as the constants here.
 */
package com.velvadex.android.dal.settings.feed;

import com.j256.ormlite.field.DatabaseField;
import com.velvadex.android.dal.AbstractEntity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class FeedSettings extends AbstractEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    protected static final String COLUMN_DEFAULT_ACTIVITY_PRIVACY = "privacy";
    protected static final String COLUMN_FACEBOOK_SHARE = "hasFacebookShare";
    /**
     * The Weibo flag is stored in the column named hasTwitterShare, the name the DAO's upgrade
     * creates, so changing this string would stop existing rows from mapping to the field.
     */
    protected static final String COLUMN_WEIBO_SHARE = "hasTwitterShare";

    /**
     * Boxed types let a NULL column read back as null rather than a primitive default, so callers
     * of the getters must handle null.
     */
    @DatabaseField(columnName = FeedSettings.COLUMN_DEFAULT_ACTIVITY_PRIVACY)
    private Long privacy;

    @DatabaseField(columnName = FeedSettings.COLUMN_FACEBOOK_SHARE)
    private Boolean hasFacebookShare;

    @DatabaseField(columnName = FeedSettings.COLUMN_WEIBO_SHARE)
    private Boolean hasWeiboShare;

    public Long getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Long default_activity_privacy) {
        this.privacy = default_activity_privacy;
    }

    public Boolean getHasFacebookShare() {
        return hasFacebookShare;
    }

    public void setHasFacebookShare(Boolean has_facebook_share) {
        this.hasFacebookShare = has_facebook_share;
    }

    public Boolean getHasWeiboShare() {
        return hasWeiboShare;
    }

    public void setHasWeiboShare(Boolean has_weibo_share) {
        this.hasWeiboShare = has_weibo_share;
    }


}

/*
 * Static factory for Privacy values. Every privacy it returns is a new PrivacyImpl, and ids are
 * resolved by Level.fromId, so an unknown id gives null rather than a privacy with a null level.
 */
package com.ua.zenvenix.privacy;

import com.ua.zenvenix.internal.Link;

/**
 * Makes privacies from levels and ids, and the "privacy" links the REST API takes.
 */
public final class PrivacyHelper {

    private static final String PRIVACY_OPTION_HREF = "/v7.2/privacy_option/%d/";

    private PrivacyHelper() {
    }

    public static Privacy getPrivacy(Privacy.Level level) {
        return new PrivacyImpl(level);
    }

    /**
     * @return the privacy of the level with the id, or null when no level has it.
     */
    public static Privacy getPrivacyFromId(int id) {
        Privacy.Level level = Privacy.Level.fromId(id);
        return level == null ? null : new PrivacyImpl(level);
    }

    /**
     * @return the link to the privacy option of the level, e.g. "/v7.2/privacy_option/3/".
     */
    public static Link toLink(Privacy.Level level) {
        // Locale.US keeps the digits ASCII whatever the device locale. The link's id is the same
        // number as text, so FRIENDS gives an href ending "/1/" and the id "1".
        return new Link(String.format(java.util.Locale.US, PRIVACY_OPTION_HREF, level.id), String.valueOf(level.id));
    }
}

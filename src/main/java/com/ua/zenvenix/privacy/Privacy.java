/*
 * Declares a parcelable privacy that holds one Level; the enum ties each level to its numeric id
 * and a display text.
 */
package com.ua.zenvenix.privacy;

import android.os.Parcelable;

/**
 * Who may see a resource.
 */
public interface Privacy extends Parcelable {

    /**
     * The privacy levels with the ids the REST API gives them.
     */
    enum Level {
        /**
         * The ids skip 2, so they are not the ordinals: PUBLIC has ordinal 2 but id 3, and lookups
         * must go through fromId.
         */
        PRIVATE(0, "Private"),
        FRIENDS(1, "Friends"),
        PUBLIC(3, "Public");

        public final int id;
        private final String description;

        Level(int id, String description) {
            this.id = id;
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        /**
         * @return the level with the id, or null.
         */
        public static Level fromId(int id) {
            // A linear search over the constants: fromId(3) gives PUBLIC, while 2 or -1 match
            // nothing.
            for (Level level : values()) {
                if (level.id == id) {
                    return level;
                }
            }
            return null;
        }
    }

    Level getLevel();

    /**
     * @return the level in words, e.g. "Friends".
     */
    String getPrivacyDescription();
}

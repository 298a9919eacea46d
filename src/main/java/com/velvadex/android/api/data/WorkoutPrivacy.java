/*
 * Enum pairing each privacy with an int id, an English label and a string resource id. fromId
 * looks a constant up by id, and fromPrivacy converts an SDK privacy through its level's id.
 */
package com.velvadex.android.api.data;

import com.velvadex.android.R;
import com.ua.zenvenix.privacy.Privacy;

/**
 * Who may see a workout, with the ids the API uses (the same as Privacy.Level's) and the texts the
 * app shows for it. Workouts store the constant's name, so the names must not change.
 */
public enum WorkoutPrivacy {
    PRIVATE(0, "Private", R.string.privacyPrivate),
    FRIENDS(1, "Friends", R.string.privacyFriends),
    /**
     * The ids go from 1 to 3, so fromId(2) returns null.
     */
    PUBLIC(3, "Public", R.string.privacyPublic);

    private final int id;
    private final String privacyDescription;
    private final int stringId;

    WorkoutPrivacy(int id, String privacyDescription, int stringId) {
        this.id = id;
        this.privacyDescription = privacyDescription;
        this.stringId = stringId;
    }

    public int getId() {
        return id;
    }

    public String getPrivacyDescription() {
        return privacyDescription;
    }

    public int getStringId() {
        return stringId;
    }

    /**
     * The privacy with the given API id, or null for an unknown id.
     */
    public static WorkoutPrivacy fromId(int id) {
        // A linear scan over values(), which builds a new array on each call; with three constants
        // the cost is small.
        for (WorkoutPrivacy privacy : values()) {
            if (privacy.id == id) {
                return privacy;
            }
        }
        return null;
    }

    /**
     * The workout privacy matching an SDK privacy; null when there is none.
     */
    public static WorkoutPrivacy fromPrivacy(Privacy privacy) {
        // A null privacy or a null level returns null before any id is read.
        if (privacy == null || privacy.getLevel() == null) {
            return null;
        }
        return fromId(privacy.getLevel().id);
    }
}

package com.ua.zenvenix.internal.promotional;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.user.User;

import java.util.Date;
import java.util.Locale;

/**
 * A user's opt-in or opt-out preference for promotional communications, identified by a self
 * reference.
 */
public interface Promotional extends Entity<EntityRef<Promotional>> {

    /**
     * Only these three constants can be deserialized or parceled. An unknown value from the server
     * is not mapped to any of them.
     */
    enum PrivacyStandard {
        US, EU1, EU2
    }

    /**
     * This is the boolean value based on if the user opted in or out of receiving promotional communications.
     *
     * @return the choice
     */
    Boolean getChoice();

    /**
     * The type of promotion sent
     *
     * @return preference type
     */
    String getPreferenceType();

    /**
     * The region associated with the promotional preference
     *
     * @return the region
     */
    Locale getRegion();

    /**
     * The privacy standards associated with the promotional preference
     *
     * @return privacy standards
     */
    PrivacyStandard getPrivacyStandard();

    /**
     * The date the promotional preference was created
     *
     * @return date created
     */
    Date getCreatedDate();

    /**
     * The date the promotional preference was updated
     *
     * @return date updated
     */
    Date getUpdatedDate();

    /**
     * Returns null when the resource carries no "user" link.
     */
    EntityRef<User> getUserRef();

}

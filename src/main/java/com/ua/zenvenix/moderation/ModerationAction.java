/*
 * An action, such as a flag, that a user took against another resource, given by its href.
 */
package com.ua.zenvenix.moderation;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A moderation action a user took on a resource, e.g. flagging a story.
 */
public interface ModerationAction extends Entity<EntityRef<ModerationAction>> {

    /**
     * The action name, for example "flag" as ModerationManagerImpl sets it.
     */
    String getAction();

    String getResourceHref();
}

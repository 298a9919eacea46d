/*
 * Collects the settable fields of a new group and copies them into a fresh GroupImpl on build,
 * after checking that a name and an objective are present.
 */
package com.ua.zenvenix.group;

import com.ua.zenvenix.group.objective.GroupObjective;
import com.ua.zenvenix.group.objective.GroupObjectiveImpl;
import com.ua.zenvenix.internal.Precondition;

/**
 * Builds a new group to create.
 */
public class GroupBuilder {

    private String name;
    private String description;
    private Boolean invitationRequired;
    private GroupObjective groupObjective;

    public GroupBuilder() {
    }

    public GroupBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public GroupBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Takes a primitive, so once set the flag can't be null; if it is never set, the built group's
     * flag stays null.
     */
    public GroupBuilder setInvitationRequired(boolean invitationRequired) {
        this.invitationRequired = invitationRequired;
        return this;
    }

    public GroupBuilder setGroupObjective(GroupObjective groupObjective) {
        this.groupObjective = groupObjective;
        return this;
    }

    /**
     * @throws IllegalArgumentException without a name or an objective.
     */
    public Group build() {
        Precondition.isNotNull(name, "name");
        Precondition.isNotNull(groupObjective, "groupObjective");
        GroupImpl group = new GroupImpl();
        group.name = name;
        group.description = description;
        group.invitationRequired = invitationRequired;
        // The objective must be a GroupObjectiveImpl or this cast throws ClassCastException; the
        // same instance is shared with the built group, not copied.
        group.groupObjective = (GroupObjectiveImpl) groupObjective;
        return group;
    }
}

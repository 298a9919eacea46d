/*
 * Describes one row of a group leaderboard as an entity with a rank, a data point of summed values
 * and a reference to the member's user.
 */
package com.ua.zenvenix.group.leaderboard;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.datapoint.DataPoint;
import com.ua.zenvenix.user.User;

/**
 * One entry of a group leaderboard: a member, their rank and their summed values.
 */
public interface GroupLeaderboard extends Entity<EntityRef<GroupLeaderboard>> {

    Integer getRank();

    DataPoint getSummary();

    EntityRef<User> getUserRef();
}

package com.ua.zenvenix.group.leaderboard;

import com.ua.zenvenix.EntityListRef;

public class GroupLeaderboardListRef implements EntityListRef<GroupLeaderboard> {
}

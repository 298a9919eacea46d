package com.ua.zenvenix.group.leaderboard;


public interface GroupLeaderboardManager {
}

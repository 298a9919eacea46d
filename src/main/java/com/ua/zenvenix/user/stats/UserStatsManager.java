package com.ua.zenvenix.user.stats;


public interface UserStatsManager {
}

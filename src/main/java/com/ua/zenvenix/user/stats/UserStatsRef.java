package com.ua.zenvenix.user.stats;

import com.ua.zenvenix.EntityRef;

public class UserStatsRef implements EntityRef<UserStats> {
}

package com.ua.zenvenix.user.stats;


public interface UserStats {
}

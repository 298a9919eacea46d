package com.ua.zenvenix.moderation;


public interface ModerationAction {
}

package com.ua.zenvenix.group.invite;


public interface GroupInviteList {
}

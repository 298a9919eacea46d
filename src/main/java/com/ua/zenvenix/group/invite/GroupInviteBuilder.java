package com.ua.zenvenix.group.invite;


public class GroupInviteBuilder {
}

package com.velvadex.android.social;

/**
 * The places a user can sign in with, share to or invite friends from. NONE is used where a
 * message is built for no network in particular.
 */
public enum SocialNetwork {
    NONE,
    Weibo,
    WeChat,
    WeChatFriend,
    WeChatFriendCircle,
    CONTACTS
}

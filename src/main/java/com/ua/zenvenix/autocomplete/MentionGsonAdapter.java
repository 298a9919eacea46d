package com.ua.zenvenix.autocomplete;


public class MentionGsonAdapter {
}

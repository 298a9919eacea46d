package com.ua.zenvenix.autocomplete;


public interface Mention {
}

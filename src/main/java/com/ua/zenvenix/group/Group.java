package com.ua.zenvenix.group;


public interface Group {
}

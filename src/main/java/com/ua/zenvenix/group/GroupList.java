package com.ua.zenvenix.group;


public interface GroupList {
}

package com.ua.zenvenix.group;


public enum GroupViewType {
    COMPLETED, INVITED, IN_PROGRESS;
}

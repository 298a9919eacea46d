package com.ua.zenvenix.page;


public enum PageListViewEnum {
    SUGGESTED;
}

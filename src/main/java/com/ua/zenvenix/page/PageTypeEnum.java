package com.ua.zenvenix.page;


public interface PageTypeEnum {
}

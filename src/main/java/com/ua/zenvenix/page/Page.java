package com.ua.zenvenix.page;


public interface Page {
}

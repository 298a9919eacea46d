package com.ua.zenvenix.checkin;


public interface Checkin {
}

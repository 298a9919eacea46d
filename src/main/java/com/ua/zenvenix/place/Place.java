package com.ua.zenvenix.place;


public interface Place {
}

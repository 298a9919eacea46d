package com.ua.zenvenix.place;


public class PlaceImpl {
}

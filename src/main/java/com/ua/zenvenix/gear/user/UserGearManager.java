package com.ua.zenvenix.gear.user;


public interface UserGearManager {
}

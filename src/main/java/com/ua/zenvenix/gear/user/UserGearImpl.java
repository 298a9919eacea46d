package com.ua.zenvenix.gear.user;


public class UserGearImpl {
}

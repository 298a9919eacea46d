/*
 * Contract for saving changes to a user's gear, either blocking with a thrown UaException or async
 * with a callback and a returned Request.
 */
package com.ua.zenvenix.gear.user;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Changes the gear items of users.
 */
public interface UserGearManager {

    UserGear updateUserGear(Reference ref, UserGear userGear) throws UaException;

    Request updateUserGear(Reference ref, UserGear userGear, CreateCallback<UserGear> callback);
}

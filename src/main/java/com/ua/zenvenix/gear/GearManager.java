/*
 * Declares the operations on the gear catalog, gear brands and user-owned gear. Most come in
 * pairs: a blocking form returns the result or throws UaException, and a form that takes a
 * callback returns a Request handle instead. Only user gear can be created, updated and deleted
 * here; catalog gear and brands are fetch-only.
 */
package com.ua.zenvenix.gear;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.brand.GearBrand;
import com.ua.zenvenix.gear.user.UserGear;

/**
 * The gear catalog (gear and brands) and the gear users own.
 */
public interface GearManager {

    Gear fetchGear(EntityRef<Gear> ref) throws UaException;

    Request fetchGear(EntityRef<Gear> ref, FetchCallback<Gear> callback);

    EntityList<Gear> fetchGearList(EntityListRef<Gear> ref) throws UaException;

    Request fetchGearList(EntityListRef<Gear> ref, FetchCallback<EntityList<Gear>> callback);

    EntityList<GearBrand> fetchGearBrandList(EntityListRef<GearBrand> ref) throws UaException;

    Request fetchGearBrandList(EntityListRef<GearBrand> ref, FetchCallback<EntityList<GearBrand>> callback);

    /**
     * @return a new, empty user gear item to fill in and create.
     */
    UserGear createEmptyUserGearObject();

    EntityList<UserGear> fetchUserGear(EntityListRef<UserGear> ref) throws UaException;

    /**
     * User gear is the only list here with overloads that take a CachePolicy for a single fetch.
     */
    EntityList<UserGear> fetchUserGear(EntityListRef<UserGear> ref, CachePolicy cachePolicy) throws UaException;

    Request fetchUserGear(EntityListRef<UserGear> ref, FetchCallback<EntityList<UserGear>> callback);

    Request fetchUserGear(EntityListRef<UserGear> ref, CachePolicy cachePolicy, FetchCallback<EntityList<UserGear>> callback);

    UserGear createUserGear(UserGear userGear) throws UaException;

    Request createUserGear(UserGear userGear, CreateCallback<UserGear> callback);

    /**
     * Takes the reference of the item to change together with the object holding the new values.
     */
    UserGear updateUserGear(Reference ref, UserGear userGear) throws UaException;

    Request updateUserGear(Reference ref, UserGear userGear, CreateCallback<UserGear> callback);

    /**
     * Returns the deleted item's Reference; the callback form delivers it through DeleteCallback
     * instead.
     */
    Reference deleteUserGear(Reference ref) throws UaException;

    Request deleteUserGear(Reference ref, DeleteCallback<Reference> callback);
}

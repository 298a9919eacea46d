/*
 * Declares check-in operations in pairs. Each blocking form returns its result or throws
 * UaException, and its asynchronous twin returns a Request that can be canceled and passes the
 * same outcome to a callback. The operations fetch one check-in or a list by reference, create one
 * from a user and a place, and delete one, where a delete yields the deleted reference.
 */
package com.ua.zenvenix.checkin;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.place.Place;
import com.ua.zenvenix.user.User;

/**
 * Check-ins of users at places.
 */
public interface CheckinManager {

    Checkin fetchCheckin(EntityRef<Checkin> ref) throws UaException;

    Request fetchCheckin(EntityRef<Checkin> ref, FetchCallback<Checkin> callback);

    EntityList<Checkin> fetchCheckinList(EntityListRef<Checkin> ref) throws UaException;

    Request fetchCheckinList(EntityListRef<Checkin> ref, FetchCallback<EntityList<Checkin>> callback);

    Checkin createCheckin(EntityRef<User> user, EntityRef<Place> place) throws UaException;

    Request createCheckin(EntityRef<User> user, EntityRef<Place> place, CreateCallback<Checkin> callback);

    EntityRef<Checkin> deleteCheckin(EntityRef<Checkin> ref) throws UaException;

    Request deleteCheckin(EntityRef<Checkin> ref, DeleteCallback<EntityRef<Checkin>> callback);
}

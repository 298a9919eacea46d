/*
 * Each fetch has a blocking form that returns the value or throws UaException and a callback form
 * that returns a Request. Single versions are looked up by TosRef, pages by TosEntityListRef.
 */
package com.ua.zenvenix.premium.tos;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Reads the versions of the terms of service.
 */
public interface TosManager {

    Tos getTos(TosRef ref) throws UaException;

    Request getTos(TosRef ref, FetchCallback<Tos> callback);

    EntityList<Tos> getTosCollection(TosEntityListRef ref) throws UaException;

    Request getTosCollection(TosEntityListRef ref, FetchCallback<EntityList<Tos>> callback);
}

/*
 * Declares fetch and save of a user's terms of service acceptance, each in two forms: a blocking
 * one that returns the entity or throws UaException, and one that returns a Request and reports
 * through a callback.
 */
package com.ua.zenvenix.premium.usertosacceptance;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;

/**
 * Reads and records users' acceptance of the terms of service.
 */
public interface UserTosAcceptanceManager {

    UserTosAcceptance fetchUserTosAcceptance(EntityRef<UserTosAcceptance> ref) throws UaException;

    Request fetchUserTosAcceptance(EntityRef<UserTosAcceptance> ref, FetchCallback<UserTosAcceptance> callback);

    UserTosAcceptance saveUserTosAcceptance(UserTosAcceptance acceptance) throws UaException;

    Request saveUserTosAcceptance(UserTosAcceptance acceptance, SaveCallback<UserTosAcceptance> callback);
}

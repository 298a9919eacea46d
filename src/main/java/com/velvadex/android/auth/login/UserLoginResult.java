/*
 * Carries a login outcome back from `UserLoginProcess`. Each constructor sets `success` plus,
 * optionally, an exception or a reconcile user. The remaining fields stay false or null unless a
 * setter changes them. A true `success` with a non-null reconcile user means the identity account
 * lacked an MMF link and a user still needs creating.
 */
package com.velvadex.android.auth.login;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.User;

public class UserLoginResult {

    private boolean success;
    /**
     * Neither `emailInUse` nor `emailNotExist` is set by any constructor, so both read false
     * unless their setters are called.
     */
    private boolean emailInUse;
    private boolean emailNotExist;
    private User reconcileUser;
    private UaException uaException;

    public UserLoginResult(boolean success) {
        this.success = success;
    }

    /**
     * Used for failures, where the exception records why the login or the cache refresh failed.
     */
    public UserLoginResult(boolean success, UaException uaException) {
        this.success = success;
        this.uaException = uaException;
    }

    public UserLoginResult(boolean success, User reconcileUser) {
        this.success = success;
        this.reconcileUser = reconcileUser;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isEmailInUse() {
        return emailInUse;
    }

    public void setEmailInUse(boolean emailInUse) {
        this.emailInUse = emailInUse;
    }

    public boolean isEmailNotExist() {
        return emailNotExist;
    }

    public void setEmailNotExist(boolean emailNotExist) {
        this.emailNotExist = emailNotExist;
    }

    public User getReconcileUser() {
        return reconcileUser;
    }

    public void setReconcileUser(User reconcileUser) {
        this.reconcileUser = reconcileUser;
    }

    public UaException getUaException() {
        return uaException;
    }

    public void setUaException(UaException uaException) {
        this.uaException = uaException;
    }
}

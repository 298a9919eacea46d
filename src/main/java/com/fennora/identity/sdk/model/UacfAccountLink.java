/*
 * A Gson-mapped pair of an account domain and the user's id in it. The no-argument constructor
 * lets Gson build it from JSON, leaving both fields null until they are filled.
 */
package com.fennora.identity.sdk.model;

import com.google.gson.annotations.Expose;

import io.uacf.core.app.UacfUserAccountDomain;

/**
 * Links an identity to its user in one account domain, e.g. the MMF user id.
 */
public class UacfAccountLink {
    @Expose
    private UacfUserAccountDomain domain;
    @Expose
    private String domainUserId;

    public UacfAccountLink() {
    }

    public UacfAccountLink(UacfUserAccountDomain domain, String domainUserId) {
        this.domain = domain;
        this.domainUserId = domainUserId;
    }

    public UacfUserAccountDomain getDomain() {
        return domain;
    }

    public String getDomainUserId() {
        return domainUserId;
    }
}

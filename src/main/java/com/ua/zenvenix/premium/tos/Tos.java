/*
 * Read-only contract for a terms-of-service entity referenced by TosRef. isLatest is a boxed
 * Boolean, so unboxing a null result throws.
 */
package com.ua.zenvenix.premium.tos;

import com.ua.zenvenix.Entity;

import java.util.Date;

/**
 * A version of the terms of service, with links to its texts (terms, privacy policy, overview).
 */
public interface Tos extends Entity<TosRef> {

    Boolean isLatest();

    String getVersion();

    Date getCreatedDate();

    TosHtmlRef getTosHtmlRef();

    TosHtmlRef getPrivacyPolicyHtmlRef();

    TosHtmlRef getOverviewHtmlRef();
}

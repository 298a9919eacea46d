package com.velvadex.android.config.qualifier;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies a binding that lives as long as the application, e.g. the application Context.
 */
@Qualifier
@Retention(RUNTIME)
public @interface ForApplication {
}

package com.velvadex.android.config.qualifier;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies a binding that belongs to the current activity, e.g. the activity Context.
 */
@Qualifier
@Retention(RUNTIME)
public @interface ForActivity {
}

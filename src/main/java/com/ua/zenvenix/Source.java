/*
 * Identifies the origin of a story by id and site name.
 */
package com.ua.zenvenix;

/**
 * The site or app an activity story came from.
 */
public interface Source {

    String getId();

    String getSiteName();
}

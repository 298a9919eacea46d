/*
 * Lists the interest categories a page can be suggested for.
 */
package com.ua.zenvenix;

/**
 * Interests a page can be suggested for; sent lowercased in the page list's "interests"
 * parameter.
 */
public enum PageInterest {
    RUNNING,
    WALKING,
    CYCLING,
    FITNESS,
    NUTRITION
}

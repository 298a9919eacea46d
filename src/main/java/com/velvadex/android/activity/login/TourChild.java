/*
 * Names the two screens a TourFragment can place in its content frame.
 */
package com.velvadex.android.activity.login;

/**
 * The screens TourFragment can show inside itself.
 */
public enum TourChild {
    JOIN, LOGIN
}

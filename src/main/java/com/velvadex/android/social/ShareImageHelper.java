/*
 * Empty singleton with an injectable no-argument constructor, so the dependency graph can build
 * one instance and share it.
 */
package com.velvadex.android.social;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper for the images shared to the social networks. The screens that hold one (feed list,
 * workout detail) only have it injected and call none of its members yet.
 */
@Singleton
public class ShareImageHelper {

    @Inject
    public ShareImageHelper() {
    }
}

/*
 * A followable page with a title and a description.
 */
package com.ua.zenvenix.page;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A page (a brand or public figure) users can follow.
 */
public interface Page extends Entity<EntityRef<Page>> {

    String getTitle();

    String getDescription();
}

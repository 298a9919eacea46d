/*
 * The fields are package-private so the SelectionListItem constructor can read them directly, and
 * build checks the identifier before it creates the item.
 */
package com.ua.dalnelia.ui;

import android.support.annotation.StringRes;

/**
 * Builds a {@link SelectionListItem}; the identifier is required.
 */
public class SelectionListItemBuilder {

    String identifier;
    /**
     * Stays 0 when setTitleStringId is never called, and build does not check it.
     */
    int titleId;

    public SelectionListItemBuilder setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public SelectionListItemBuilder setTitleStringId(@StringRes int titleId) {
        this.titleId = titleId;
        return this;
    }

    public SelectionListItem build() {
        if (identifier == null || identifier.isEmpty()) {
            throw new RuntimeException("Identifier must be specified");
        }
        return new SelectionListItem(this);
    }
}

/*
 * Mutable record of one cached autocomplete hit, set field by field through setters. No field is
 * checked or required, so any field may be null. The local id is the record's own storage id; the
 * matched entity is identified only by its href.
 */
package com.ua.zenvenix.autocomplete;

/**
 * A cached autocomplete result: the entity (by href) that matched a query text under a filter.
 */
public class Autocomplete {

    /**
     * Which kind of entity a query looks for.
     */
    public enum Filter {
        USERS,
        FRIENDS,
        PAGES,
        GROUPS
    }

    private Long localId;
    private String queryText;
    private Filter filter;
    private String href;

    public Autocomplete() {
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getQueryText() {
        return queryText;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}

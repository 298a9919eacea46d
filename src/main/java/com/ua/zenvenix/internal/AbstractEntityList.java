/*
 * Turns one page of an API response into a list. Gson fills the embedded map and the total count,
 * and the base class holds the links. Every access looks up the subclass's list key in the map,
 * and a missing map or key reads as an empty page. The paging methods read the "next", "previous"
 * and "self" hrefs and let the subclass wrap them in its own reference type.
 */
package com.ua.zenvenix.internal;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of entities as the REST API sends it: the entities under "_embedded" in the list named
 * by {@link #getListKey()}, the count over all pages in "total_count", and the "self", "next"
 * and "previous" page links under "_links".
 *
 * @param <T> the entity type.
 * @param <R> the type of reference to a page of these entities.
 */
public abstract class AbstractEntityList<T, R extends EntityListRef> extends ApiTransferObject implements EntityList<T> {

    private static final String LINK_SELF = "self";
    private static final String LINK_NEXT = "next";
    private static final String LINK_PREVIOUS = "previous";

    /**
     * Other keys under "_embedded" may be parsed into this map but are never read, and they are
     * dropped on parceling.
     */
    @SerializedName("_embedded")
    private Map<String, ArrayList<T>> embedded;

    /**
     * Boxed so that a missing "total_count" stays null and getTotalCount() can fall back to the
     * page size.
     */
    @SerializedName("total_count")
    private Integer totalCount;

    public AbstractEntityList() {
    }

    @SuppressWarnings("unchecked")
    protected AbstractEntityList(Parcel in) {
        super(in);
        // getListKey() runs here, inside the super constructor, before subclass fields are set. It
        // must therefore not depend on instance state; the shown subclasses return a static
        // constant. A null list read back leaves embedded null, which reads as an empty page.
        ArrayList<T> list = in.readArrayList(AbstractEntityList.class.getClassLoader());
        if (list != null) {
            embedded = new HashMap<>(1);
            embedded.put(getListKey(), list);
        }
        // Read with readValue so that a null count comes back as null.
        totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * @return the key under "_embedded" that holds this page's entities.
     */
    protected abstract String getListKey();

    /**
     * @return a reference of this list's type to the page at the href.
     */
    protected abstract R createEntityListRef(String href);

    /**
     * The entities of this page, or null when the server sent none.
     */
    private ArrayList<T> getList() {
        return embedded == null ? null : embedded.get(getListKey());
    }

    @Override
    public int getSize() {
        List<T> list = getList();
        return list == null ? 0 : list.size();
    }

    @Override
    public T get(int index) {
        List<T> list = getList();
        if (list == null) {
            // A missing list behaves like an empty ArrayList, so any index fails with the same
            // kind of exception.
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }
        return list.get(index);
    }

    @Override
    public List<T> getAll() {
        List<T> list = getList();
        // When the list exists it is returned as is, so changes to it change this page. The empty
        // case returns an immutable shared list, so add() is the way to fill an empty page.
        return list == null ? Collections.<T>emptyList() : list;
    }

    @Override
    public T remove(int index) {
        List<T> list = getList();
        if (list == null) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }
        return list.remove(index);
    }

    @Override
    public T set(int index, T entity) {
        List<T> list = getList();
        if (list == null) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }
        return list.set(index, entity);
    }

    @Override
    public boolean isEmpty() {
        return getSize() == 0;
    }

    /**
     * The entities of this page; same as getAll().
     */
    public List<T> getElements() {
        return getAll();
    }

    /**
     * Appends an entity to this page.
     */
    public void add(T entity) {
        // The map and the list are both created on demand, so a page built in code, with nothing
        // from Gson, can still be filled.
        if (embedded == null) {
            embedded = new HashMap<>(1);
        }
        ArrayList<T> list = embedded.get(getListKey());
        if (list == null) {
            list = new ArrayList<>();
            embedded.put(getListKey(), list);
        }
        list.add(entity);
    }

    /**
     * @return the count the server gave, or the size of this page when it gave none.
     */
    @Override
    public int getTotalCount() {
        // For example, a page of 20 entities with total_count 57 reports 57; with total_count
        // absent it reports 20.
        return totalCount == null ? getSize() : totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public boolean hasNext() {
        return getLinkHref(LINK_NEXT) != null;
    }

    @Override
    public boolean hasPrevious() {
        return getLinkHref(LINK_PREVIOUS) != null;
    }

    @Override
    public R getNextPage() {
        String href = getLinkHref(LINK_NEXT);
        return href == null ? null : createEntityListRef(href);
    }

    @Override
    public R getPreviousPage() {
        String href = getLinkHref(LINK_PREVIOUS);
        return href == null ? null : createEntityListRef(href);
    }

    /**
     * @return a reference to this page, or null when the server named none.
     */
    @Override
    public R getRef() {
        String href = getLinkHref(LINK_SELF);
        return href == null ? null : createEntityListRef(href);
    }

    private String getLinkHref(String key) {
        Link link = getLink(key);
        return link == null ? null : link.getHref();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList accepts a null list, and the Parcel constructor reads it back as null. The
        // order, list first and then count, must match that constructor.
        dest.writeList(getList());
        dest.writeValue(totalCount);
    }
}

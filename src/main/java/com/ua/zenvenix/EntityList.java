package com.ua.zenvenix;

import java.util.List;

/**
 * One page of entities, with the references of the pages before and after it.
 */
public interface EntityList<T> extends Resource<EntityListRef<T>> {

    /**
     * @return the number of entities on this page.
     */
    int getSize();

    /**
     * @return the entity at the given position on this page.
     */
    T get(int index);

    /**
     * @return the entities on this page, in server order.
     */
    List<T> getAll();

    /**
     * @return true when the server named a next page.
     */
    boolean hasNext();

    /**
     * @return true when the server named a previous page.
     */
    boolean hasPrevious();

    /**
     * @return the reference of the next page, or null when this is the last one.
     */
    EntityListRef<T> getNextPage();

    /**
     * @return the reference of the previous page, or null when this is the first one.
     */
    EntityListRef<T> getPreviousPage();

    /**
     * @return the total number of entities over all pages, as the server counted them.
     */
    int getTotalCount();

    /**
     * @return true when this page holds no entities.
     */
    boolean isEmpty();

    /**
     * Takes the entity at the index out of this page.
     *
     * @return the entity taken out.
     */
    T remove(int index);

    /**
     * Puts the entity at the index in place of the one there.
     *
     * @return the entity replaced.
     */
    T set(int index, T entity);
}

/*
 * Declares two ways to read one page or a list of pages. One blocks and throws UaException; the
 * other returns a Request and delivers the result to the callback.
 */
package com.ua.zenvenix.page;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Reads pages.
 */
public interface PageManager {

    Page fetchPage(EntityRef<Page> ref) throws UaException;

    Request fetchPage(EntityRef<Page> ref, FetchCallback<Page> callback);

    EntityList<Page> fetchPageList(EntityListRef<Page> ref) throws UaException;

    Request fetchPageList(EntityListRef<Page> ref, FetchCallback<EntityList<Page>> callback);
}

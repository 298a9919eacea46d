/*
 * Fixes the API 3.1 answer's output type to a list of Poi, so Gson can build Poi objects from the
 * superclass's type argument; parseData is the entry point.
 */
package com.velvadex.android.dal.poi;

import com.velvadex.android.dal.api3.Response31;

import java.io.InputStream;
import java.util.List;

/**
 * An API 3.1 answer whose output is a list of points of interest.
 */
public class PoiListResponse extends Response31<List<Poi>> {

    public static PoiListResponse parseData(InputStream input) {
        return fromJson(input, PoiListResponse.class);
    }
}

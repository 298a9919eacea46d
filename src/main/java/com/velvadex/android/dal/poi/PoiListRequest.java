/*
 * Binds ServerRequest to PoiListResponse, so this request's HTTP calls produce a parsed list of
 * points.
 */
package com.velvadex.android.dal.poi;

import com.velvadex.android.dal.ServerRequest;

import java.io.InputStream;

import javax.inject.Inject;

/**
 * A request to the points of interest API; its answer is parsed as a list of points.
 */
public class PoiListRequest extends ServerRequest<PoiListResponse> {

    @Inject
    public PoiListRequest() {
    }

    @Override
    public PoiListResponse parseResponse(InputStream input) {
        // Parses the raw stream using the API 3.1 rules of PoiListResponse.
        return PoiListResponse.parseData(input);
    }
}

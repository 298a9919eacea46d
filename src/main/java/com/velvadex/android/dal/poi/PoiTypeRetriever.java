/*
 * getTypes stores the wanted type names and the location, then runs the base execute(); its
 * retrieveData builds a GET query from the types, the coordinates and the radius, records the HTTP
 * status and returns the parsed points. With no location the callback is answered at once and no
 * request is sent.
 */
package com.velvadex.android.dal.poi;

import android.location.Location;
import android.text.TextUtils;

import com.velvadex.android.api.LegacyApiHelper;
import com.velvadex.android.api.MMFAPIParameters;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ResponseCallback;
import com.velvadex.android.dal.Retriever;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Fetches the points of interest of the given types around a location. One instance serves one
 * fetch; cancel() drops its answer.
 */
public class PoiTypeRetriever extends Retriever<Void, List<Poi>, PoiTypeRetriever.PoiTypeCallback> {
    /**
     * Package-visible, so PoiRetriever builds its save, delete and flag URLs on the same path.
     */
    static final String URL_PATH = "poi/";
    /**
     * Points within this many meters of the location are fetched.
     */
    private static final int RADIUS_METERS = 5000;

    @Inject
    LegacyApiHelper legacyApiHelper;
    @Inject
    Provider<PoiListRequest> poiListRequestProvider;

    private List<String> types;
    private Location location;

    @Inject
    public PoiTypeRetriever() {
    }

    /**
     * Without a location there is nothing to fetch around: the callback gets an error.
     */
    public void getTypes(List<String> types, Location location, PoiTypeCallback callback) {
        this.types = types;
        this.location = location;
        setCallback(callback);
        // Checked before execute(), because retrieveData reads the location's coordinates
        // directly.
        if (location == null) {
            if (callback != null) {
                // Status 0 marks this local failure, distinct from HTTP codes and from the -1 of a
                // request that failed before any answer.
                callback.onDataError(0);
            }
            return;
        }
        execute();
    }

    @Override
    protected List<Poi> retrieveData(Void param) {
        MMFAPIParameters params = new MMFAPIParameters();
        // Types are joined with commas, e.g. [water, hazard] gives "water,hazard"; a null list
        // sends an empty value.
        params.put("types", TextUtils.join(",", types != null ? types : new ArrayList<String>()));
        params.put("latitude", location.getLatitude());
        params.put("longitude", location.getLongitude());
        params.put("radius", RADIUS_METERS);

        PoiListRequest request = poiListRequestProvider.get();
        // A GET, with all parameters in the query string.
        int status = request.doGetRequest(legacyApiHelper.composeUrlMobile(URL_PATH, params.getParameters()));
        setStatus(status);

        PoiListResponse response = request.getHttpResponse();
        // An empty list rather than null when there is no usable answer; the logged status tells a
        // failed request apart from an area with no points.
        if (response == null || response.getData() == null) {
            MmfLogger.debug("PoiTypeRetriever no points. status=" + status);
            return new ArrayList<>();
        }
        return response.getData();
    }

    public interface PoiTypeCallback extends ResponseCallback<List<Poi>> {
    }
}

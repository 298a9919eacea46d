/*
 * Each public call stores its action and inputs in fields, sets the callback and starts execute();
 * retrieveData later reads those fields, picks the HTTP call that matches the action, records the
 * status and returns the parsed points. The inputs live in fields, so a second call on the same
 * instance would overwrite the inputs of the first. The URL path is shared with PoiTypeRetriever,
 * so fetching points and changing them use the same resource.
 */
package com.velvadex.android.dal.poi;

import android.location.Location;

import com.velvadex.android.api.LegacyApiHelper;
import com.velvadex.android.api.MMFAPIParameters;
import com.velvadex.android.dal.ResponseCallback;
import com.velvadex.android.dal.Retriever;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Saves, deletes or flags one point of interest. One instance serves one call; cancel() drops its
 * answer. A save answers with the saved point; delete and flag with an empty list.
 */
public class PoiRetriever extends Retriever<Void, List<Poi>, PoiRetriever.BasePoiRetrieverCallback> {
    /**
     * Set by whichever public method ran last; retrieveData switches on it.
     */
    private enum Action { SAVE, DELETE, FLAG }

    @Inject
    LegacyApiHelper legacyApiHelper;
    /**
     * A provider, so each run asks for its own request object and response.
     */
    @Inject
    Provider<PoiListRequest> poiListRequestProvider;

    private Action action;
    private PoiType poiType;
    private Location location;
    private String name;
    private Poi poi;

    @Inject
    public PoiRetriever() {
    }

    /**
     * All inputs are written before execute() because retrieveData reads them from fields;
     * location must be non-null, since its coordinates are read directly.
     */
    public void save(PoiType poiType, Location location, String name, BasePoiRetrieverCallback callback) {
        this.action = Action.SAVE;
        this.poiType = poiType;
        this.location = location;
        this.name = name;
        setCallback(callback);
        execute();
    }

    /**
     * Deletes a point the user created.
     */
    public void delete(Poi poi, BasePoiRetrieverCallback callback) {
        this.action = Action.DELETE;
        this.poi = poi;
        setCallback(callback);
        execute();
    }

    /**
     * Reports another user's point as wrong or inappropriate.
     */
    public void flag(Poi poi, BasePoiRetrieverCallback callback) {
        this.action = Action.FLAG;
        this.poi = poi;
        setCallback(callback);
        execute();
    }

    @Override
    protected List<Poi> retrieveData(Void param) {
        PoiListRequest request = poiListRequestProvider.get();
        int status;
        switch (action) {
            case SAVE: {
                // Sent as a form-encoded POST body to the collection path, e.g. type=water plus
                // the name and both coordinates.
                MMFAPIParameters params = new MMFAPIParameters();
                params.put("type", poiType.getApiType());
                params.put("name", name);
                params.put("latitude", location.getLatitude());
                params.put("longitude", location.getLongitude());
                status = request.doPostRequest(legacyApiHelper.composeUrlMobile(PoiTypeRetriever.URL_PATH, null),
                        LegacyApiHelper.composeFormEncodedParams(params.getParameters()));
                break;
            }
            case DELETE:
                // The point's id is appended to the path, e.g. poi/42/ for id 42.
                status = request.doDeleteRequest(legacyApiHelper.composeUrlMobile(PoiTypeRetriever.URL_PATH + poi.getId() + "/", null));
                break;
            default:
                // FLAG is the only action left for the default branch; it POSTs with no body to
                // poi/<id>/flag/.
                status = request.doPostRequest(legacyApiHelper.composeUrlMobile(PoiTypeRetriever.URL_PATH + poi.getId() + "/flag/", null));
                break;
        }
        // Recorded for every action before the body is examined.
        setStatus(status);

        PoiListResponse response = request.getHttpResponse();
        // A missing answer or output gives an empty list, so retrieveData never returns null.
        if (response == null || response.getData() == null) {
            return new ArrayList<>();
        }
        return response.getData();
    }

    public interface BasePoiRetrieverCallback extends ResponseCallback<List<Poi>> {
    }
}

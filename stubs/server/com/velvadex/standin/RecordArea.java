package com.velvadex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the server stand-in: see {@link StandInServer}. The points of interest that users drop
 * on the map (the legacy mobile API, each answer a list of points in the {"result": {"output"}}
 * wrapping): those of the asked types within the radius of a place, a new one dropped by the
 * caller, one deleted by its creator, one flagged (the app then hides it).
 */
final class RecordArea implements Area {

    static final String POI_PATH = "/api/0.1/mobile/poi/";
    private static final double EARTH_RADIUS_METERS = 6_371_000;

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.on("api", "GET", POI_PATH, this::nearby);
        routes.on("api", "POST", POI_PATH, this::drop);
        routes.on("api", "DELETE", POI_PATH + "*/", this::delete);
        routes.on("api", "POST", POI_PATH + "*/flag/", this::flag);
    }

    private MockResponse nearby(Call call) {
        call.userId();
        String types = call.query("types");
        double latitude = Double.parseDouble(call.query("latitude"));
        double longitude = Double.parseDouble(call.query("longitude"));
        double radius = call.query("radius") == null ? 5000 : Double.parseDouble(call.query("radius"));
        JsonArray found = new JsonArray();
        for (JsonObject poi : store.find("poi", poi -> (types == null || types.isEmpty()
                || ("," + types + ",").contains("," + poi.get("type").getAsString() + ","))
                && meters(latitude, longitude, poi.get("latitude").getAsDouble(), poi.get("longitude").getAsDouble()) <= radius)) {
            found.add(poi);
        }
        return legacy(found);
    }

    private MockResponse drop(Call call) {
        Map<String, String> form = call.form();
        if (form.get("type") == null || form.get("latitude") == null || form.get("longitude") == null) {
            return Reply.status(400, "type_and_place_required");
        }
        JsonObject poi = new JsonObject();
        poi.addProperty("user_id", call.userId());
        poi.addProperty("type", form.get("type"));
        poi.addProperty("name", form.get("name") == null ? "" : form.get("name"));
        poi.addProperty("latitude", Double.parseDouble(form.get("latitude")));
        poi.addProperty("longitude", Double.parseDouble(form.get("longitude")));
        poi.addProperty("flagged", false);
        store.add("poi", poi);
        JsonArray dropped = new JsonArray();
        dropped.add(poi);
        return legacy(dropped);
    }

    private MockResponse delete(Call call) {
        JsonObject poi = store.require("poi", call.param(0));
        if (!call.userId().equals(poi.get("user_id").getAsString())) {
            throw Reply.forbidden();
        }
        store.remove("poi", call.param(0));
        return legacy(new JsonArray());
    }

    private MockResponse flag(Call call) {
        call.userId();
        store.require("poi", call.param(0)).addProperty("flagged", true);
        return legacy(new JsonArray());
    }

    /** The great-circle distance between two places. */
    private static double meters(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.pow(Math.sin(dLatitude / 2), 2) + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.pow(Math.sin(dLongitude / 2), 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a));
    }

    private static MockResponse legacy(JsonArray output) {
        JsonObject result = new JsonObject();
        result.addProperty("status", 200);
        result.add("output", output);
        JsonObject body = new JsonObject();
        body.add("result", result);
        return Reply.ok(body);
    }
}

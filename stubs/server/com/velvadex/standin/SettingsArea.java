/*
 * Binds the heart-rate-zone create, list and get handlers through Rest on the "heart_rate_zones"
 * collection, and a terms list that keeps only entries with "is_latest" when asked.
 */
package com.velvadex.standin;

/**
 * Part of the server stand-in: the settings screens' own resources. Heart-rate zones: each save
 * (POST /v7.2/heart_rate_zones/) is kept as the caller's, and the list of a user's zones
 * (?user=ID) comes newest first, as the app takes the first for the current ones. The terms of
 * service (seed/tos.json: versions with the links to their terms, privacy policy and overview
 * pages) are listed, only the latest with ?latest=true; they are an account's (AccountArea's
 * part), served here for the settings' terms and privacy policy pages.
 */
final class SettingsArea implements Area {

    private static final String HEART_RATE_ZONES_PATH = "/v7.2/heart_rate_zones/";

    @Override
    public void register(Routes routes, Store store) {
        routes.on("api", "POST", HEART_RATE_ZONES_PATH,
                call -> Rest.created(Rest.create(call, store, "heart_rate_zones", HEART_RATE_ZONES_PATH)));
        routes.on("api", "GET", HEART_RATE_ZONES_PATH, call -> Rest.list(call, store, "heart_rate_zones",
                "heart_rate_zones", Rest.ofUser(call), true));
        routes.on("api", "GET", HEART_RATE_ZONES_PATH + "*/", call -> Rest.get(call, store, "heart_rate_zones"));
        routes.on("api", "GET", "/v7.2/tos/", call -> {
            call.requireToken();
            boolean latest = "true".equals(call.query("latest"));
            return Reply.ok(Hal.page(call, "tos", store.find("tos", tos -> !latest || tos.get("is_latest").getAsBoolean())));
        });
    }
}

/*
 * Gson-mapped route result whose fields mirror a JSON body of route, paths, steps, cities and
 * districts. getResponse turns it into a RouteGeniusResponse: getLocations decodes each step's
 * polyline into Locations, in path and step order, and getResponse sums the path distances.
 */
package com.velvadex.android.dal.routes.routegenius;

import android.location.Location;
import android.location.LocationManager;

import com.google.gson.annotations.SerializedName;
import com.velvadex.android.common.DateTime;

import java.util.ArrayList;
import java.util.List;

public class RouteGeniusResponseGaodeTO extends RouteGeniusParser<RouteGeniusResponse> {
    @SerializedName("status")
    private String status = null;

    @SerializedName("info")
    private String info = null;

    @SerializedName("infocode")
    private long infocode = 0;

    @SerializedName("count")
    private String count = null;

    @SerializedName("route")
    private Route route = null;

    public RouteGeniusResponse getResponse(){
        RouteGeniusResponse routeGeniusResponse = new RouteGeniusResponse();
        // The status is set to OK without reading the status, info or infocode fields. A null
        // route yields an OK response with no locations and no distance set.
        routeGeniusResponse.setStatus(RouteGeniusResponse.Status.OK);

        if(route != null) {
            List<Location> locations = new ArrayList<Location>();

            Double dis = 0.0;
            // route.paths, each steps list and each polyline must be non-null, and each path
            // distance must be a numeric string, or this loop throws.
            for (Route.Paths p : route.paths) {
                for (Route.Paths.Steps s : p.steps) {
                    locations.addAll(getLocations(s.polyline.toString()));
                }
                // The total is the sum of each path's own distance string; step distances are not
                // read.
                dis = dis + Double.parseDouble(p.distance);
            }
            routeGeniusResponse.addLocations(locations);
            routeGeniusResponse.setDistance(dis);
        }
        return routeGeniusResponse;
    }

    /**
     * Expects semicolon-separated "longitude,latitude" pairs with longitude first, so
     * "116.40,39.90;116.41,39.91" yields two locations with latitudes 39.90 and 39.91. A pair with
     * fewer than two parts throws.
     */
    private List<Location> getLocations(String points){
        List<Location> locations = new ArrayList<Location>();
        String[] LatAndLong = points.split(";");

        for (int i = 0; i < LatAndLong.length; i++) {
            String[] split = LatAndLong[i].split(",");

            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(split[1]));
            location.setLongitude(Double.parseDouble(split[0]));
            // Each decoded point is stamped with the time of decoding, not with a time taken from
            // the response.
            location.setTime(new DateTime().getTimeInMillis());
            locations.add(location);
        }
        return locations;
    }
    /**
     * These nested classes follow the JSON nesting route, paths, steps, cities, districts.
     * getResponse reads only paths, steps, polyline and path distance.
     */
    public static class Route {
        @SerializedName("paths")
        private List<Paths> paths = null;

        @SerializedName("origin")
        private String origin = null;

        @SerializedName("destination")
        private String destination = null;

        public static class Paths {
            @SerializedName("distance")
            private String distance = null;

            @SerializedName("restriction")
            private String restriction = null;

            @SerializedName("tolls")
            private String tolls = null;

            @SerializedName("toll_distance")
            private String toll_distance = null;

            @SerializedName("duration")
            private String duration = null;

            @SerializedName("traffic_lights")
            private String traffic_lights = null;

            @SerializedName("strategy")
            private String strategy = null;

            @SerializedName("steps")
            private List<Steps> steps = null;

            public static class Steps {

                @SerializedName("instruction")
                private String instruction = null;

                @SerializedName("polyline")
                private String polyline = null;

                @SerializedName("tolls")
                private String tolls = null;

                @SerializedName("toll_distance")
                private String toll_distance = null;

                @SerializedName("distance")
                private String distance = null;

                @SerializedName("cities")
                private List<Cities> cities = null;

                @SerializedName("duration")
                private String duration = null;

                public static class Cities {
                    @SerializedName("citycode")
                    private String citycode = null;

                    @SerializedName("districts")
                    private List<Districts> districts = null;

                    @SerializedName("name")
                    private String name = null;

                    @SerializedName("adcode")
                    private String adcode = null;

                    public static class Districts{

                        @SerializedName("name")
                        private String name = null;

                        @SerializedName("adcode")
                        private String adcode = null;
                    }
                }
            }
        }
    }
}

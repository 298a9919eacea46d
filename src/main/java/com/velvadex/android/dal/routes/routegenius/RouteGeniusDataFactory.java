/*
 * Generates a loop-shaped route of roughly a requested length. Waypoints are placed around the
 * start on a randomly chosen circle or rectangle, and a RouteGeniusRetriever fetches a route
 * through them. A response whose length drifts too far from the request is retried with a rescaled
 * target. makeRoute starts a CreateRouteTask, whose onExecute calls fetchAndProcess; the task
 * reads and updates the factory's failure-count and scaling fields, which persist between runs
 * until reset, and it reports to a RouteGeniusFetchListener.
 */
package com.velvadex.android.dal.routes.routegenius;

import android.location.Location;
import android.location.LocationManager;

import com.velvadex.android.R;
import com.velvadex.android.dal.ExecutorTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Provider;

public class RouteGeniusDataFactory {

    /**
     * A route is accepted only when its distance divided by the requested distance lies in [0.75,
     * 1.5].
     */
    private static final double MIN_DRIFT_RATIO = 0.75;
    private static final double MAX_DRIFT_RATIO = 1.5;
    /**
     * The failure count is compared against this with >, so four requests are made at most and the
     * fifth pass through fetchAndProcess returns an empty response.
     */
    private static final double MAX_REQUEST_FAILURE_LIMIT = 3;

    @Inject
    protected Provider<RouteGeniusRetriever> routeGeniusRetrieverProvider;

    /**
     * Non-null while a task is pending. onPostExecute clears it, and that is what lets makeRoute
     * start the next task.
     */
    private CreateRouteTask createRouteTask;
    private int requestFailureCount;
    /**
     * Distance of the last response received, with 0 meaning there is no scaling history;
     * calculateTargetLength compares it with the request.
     */
    private double previousDistance;
    /**
     * Multiplier applied to the requested distance; it starts at 0.8 and is kept within [0.7, 1.3]
     * once adjusting begins.
     */
    private double scaleFactor;
    private int scaleCounter;
    private int shortRouteCounter;
    private int longRouteCounter;

    /**
     * A call made while a task is still pending is dropped without notifying its listener, so
     * callers must wait for onFetch or onError before asking again.
     */
    public void makeRoute(RouteGeniusInfo routeGeniusInfo, RouteGeniusFetchListener listener) {
        if (createRouteTask == null) {
            createRouteTask = new CreateRouteTask(routeGeniusInfo, listener);
            createRouteTask.execute();
        }
    }

    //Scales the requested distance, adjusting the scale factor based on the previously returned distance
    private double calculateTargetLength(double routeDistance) {
        // With no previous distance the factor restarts at 0.8, so a 5000 m request targets 4000
        // m. The next response is skipped. After that, for a positive request, a previous distance
        // under 1.3 times the request counts as short and any other counts as long. A third
        // consecutive short (or long) result moves the factor by 0.02, for example from 0.8 to
        // 0.82.
        final double SCALE_FACTOR_ADDITION = 0.02;
        final double STARTING_SCALE_FACTOR = 0.8;
        final double MAXIMUM_SCALE_FACTOR = 1.3;
        final double MINIMUM_SCALE_FACTOR = 0.7;
        final int MAX_TRIAL_RUN = 2;
        //If our previous distance is zero then we want to restablish the initial set of variables
        if (previousDistance == 0) {
            scaleCounter = 0;
            scaleFactor = STARTING_SCALE_FACTOR;
            shortRouteCounter = 0;
            longRouteCounter = 0;
        } else { //Otherwise we should check that the previous distance is still in the correct range
            //Ignore the first route that gets returned
            if (scaleCounter == 0) {
                scaleCounter++;
                shortRouteCounter = 0;
                longRouteCounter = 0;
            } else {
                scaleCounter++;
                //If the route is too short, start scaling up
                if (previousDistance < routeDistance * MAXIMUM_SCALE_FACTOR) {
                    longRouteCounter = 0;
                    shortRouteCounter++;
                } else if (previousDistance > routeDistance * MINIMUM_SCALE_FACTOR) {
                    shortRouteCounter = 0;
                    longRouteCounter++;
                } else {
                    shortRouteCounter = 0;
                    longRouteCounter = 0;
                }

                // The counter resets after each step, so a further change needs three more
                // consecutive results of the same kind.
                if (shortRouteCounter > MAX_TRIAL_RUN) {
                    //Increase the scale factor by our addition value
                    scaleFactor += SCALE_FACTOR_ADDITION;
                    shortRouteCounter = 0;
                }
                else if (longRouteCounter > MAX_TRIAL_RUN) {
                    //Decrease the scale factor by our addition value
                    scaleFactor -= SCALE_FACTOR_ADDITION;
                    longRouteCounter = 0;
                }

                if (scaleFactor < MINIMUM_SCALE_FACTOR) {
                    scaleFactor = MINIMUM_SCALE_FACTOR;
                } else if (scaleFactor > MAXIMUM_SCALE_FACTOR) {
                    scaleFactor = MAXIMUM_SCALE_FACTOR;
                }
            }
        }
        return routeDistance * scaleFactor;
    }

    /**
     * Called on a valid route and on reaching the failure limit. Zeroing previousDistance makes
     * the next calculateTargetLength restart at 0.8. A null response does not call this, so
     * failure and scaling state carry into the next makeRoute.
     */
    public void reset() {
        requestFailureCount = 0;
        previousDistance = 0.0;
        scaleFactor = 0.0;
        scaleCounter = 0;
        shortRouteCounter = 0;
        longRouteCounter = 0;
    }

    /**
     * onFetchStart is called before the request; onPostExecute then calls onFetch or onError,
     * depending on whether a request error was recorded.
     */
    public interface RouteGeniusFetchListener {

        void onFetchStart();

        void onFetch(RouteGeniusResponse routeGeniusResponse);

        void onError(RouteGeniusError routeGeniusError);
    }

    /**
     * A new task is created for each makeRoute, so its error field starts out null on every run.
     */
    private class CreateRouteTask extends ExecutorTask<Void, Void, RouteGeniusResponse> {
        private RouteGeniusInfo routeGeniusInfo;
        private RouteGeniusFetchListener listener;

        /**
         * Set only when the retriever returns no response; onPostExecute then reports this instead
         * of the response.
         */
        private RouteGeniusError error;

        private Random random;

        private CreateRouteTask(RouteGeniusInfo routeGeniusInfo,
                                RouteGeniusFetchListener listener) {
            this.routeGeniusInfo = routeGeniusInfo;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onFetchStart();
            }
        }

        @Override
        protected RouteGeniusResponse onExecute(Void... params) {
            return fetchAndProcess();
        }

        /**
         * Stores new waypoints on the shared RouteGeniusInfo before each request, so every retry
         * also draws a new shape, heading and target length.
         */
        private RouteGeniusResponse fetchAndProcess() {
            RouteGeniusResponse routeGeniusResponse;
            // Once more than three invalid responses have occurred, an empty response is returned
            // instead of requesting again.
            if (requestFailureCount > MAX_REQUEST_FAILURE_LIMIT) {
                //Resetting and returning an empty result
                reset();
                // This empty response goes to onFetch, not onError, because error is still null on
                // this path.
                routeGeniusResponse = new RouteGeniusResponse();
            } else {
                routeGeniusInfo.setWayPoints(getWayPoints());

                RouteGeniusRetriever routeGeniusRetriever = routeGeniusRetrieverProvider.get();
                routeGeniusRetriever.execute(routeGeniusInfo);
                routeGeniusResponse = routeGeniusRetriever.getRouteGeniusResponse();

                if (routeGeniusResponse == null) {
                    // A null response ends the run without a retry and without reset, leaving the
                    // failure count as it was.
                    int statusCode = routeGeniusRetriever.getStatusCode();
                    error = RouteGeniusError.getError(statusCode);
                } else {
                    // Recorded before validation so that calculateTargetLength can compare it with
                    // the request during the retry.
                    previousDistance = routeGeniusResponse.getDistance();
                    if (!isValid(routeGeniusResponse)) {
                        requestFailureCount++;
                        // Retries recursively on a background thread. Every invalid response,
                        // error or out of range, raises the failure count, so the loop ends on a
                        // valid route, a null response or the failure limit.
                        routeGeniusResponse = fetchAndProcess();
                    } else {
                        reset();
                    }
                }
            }
            return routeGeniusResponse;
        }

        @Override
        protected void onPostExecute(RouteGeniusResponse routeGeniusResponse) {
            super.onPostExecute(routeGeniusResponse);
            // Cleared before the listener is notified, so a listener may call makeRoute again from
            // onFetch or onError.
            createRouteTask = null;
            if (listener != null) {
                if (error == null) {
                    listener.onFetch(routeGeniusResponse);
                } else {
                    listener.onError(error);
                }
            }
        }

        /**
         * For example, a 5000 m request with an 8000 m response gives a ratio of 1.6 and is
         * rejected, while a 4000 m response gives 0.8 and passes. A response with ERROR status
         * fails whatever its distance.
         */
        private boolean isValid(RouteGeniusResponse routeGeniusResponse) {
            boolean valid = false;
            if (routeGeniusResponse.getStatus() != RouteGeniusResponse.Status.ERROR) {
                double differenceRatio = routeGeniusResponse.getDistance() / routeGeniusInfo.getDistance();
                if (!(differenceRatio > MAX_DRIFT_RATIO) && !(differenceRatio < MIN_DRIFT_RATIO)) {
                    valid = true;
                }
            }
            return valid;
        }

        /**
         * randomValue yields 0.00 to 0.99, so values of 0.51 and above (49 of the 100) pick the
         * circle and the rest pick the rectangle. Both shapes return null when the start location
         * or direction is missing.
         */
        private List<Location> getWayPoints() {
            List<Location> wayPoints;
            if (randomValue() > 0.5) {
                wayPoints = getCircleWayPoints();
            } else {
                wayPoints = getRectangleWayPoints();
            }

            return wayPoints;
        }

        /**
         * Sizes a circle whose circumference equals the target length, puts its centre one radius
         * from the start along the heading, and steps around it. Metres become degrees by dividing
         * by 110540 per degree of latitude and by 111320 times the cosine of latitude per degree
         * of longitude.
         */
        private List<Location> getCircleWayPoints() {
            List<Location> wayPoints = null;

            if (routeGeniusInfo.getStartingLocation() != null &&
                    routeGeniusInfo.getDirection() != null) {

                double distance = calculateTargetLength(routeGeniusInfo.getDistance());
                final int POINTS = 5;
                double[] degree = new double[POINTS];
                wayPoints = new ArrayList<Location>(POINTS);

                // For example, a 6000 m target gives r = 6000 / 2π, about 955 m.
                double r = (distance / 2) / Math.PI;
                // Random values below 0.5 give 1.0, stepping counterclockwise in this frame (x
                // east, y north); the rest give -1.0.
                double factor = Math.floor(randomValue() * 2) == 0 ? 1.0 : -1.0;
                double x = 0;
                double y = 0;

                double heading = getHeading();
                x = r * Math.cos(heading);
                y = (r * Math.sin(heading)) / 110540;
                x = x / (111320 * Math.cos(routeGeniusInfo.getStartingLocation().getLatitude() * Math.PI / 180));
                double centerLatitude = routeGeniusInfo.getStartingLocation().getLatitude() + y;
                double centerLongitude = routeGeniusInfo.getStartingLocation().getLongitude() + x;

                // The start angle adds the direction's ordinal to π as radians, so reordering
                // RouteDirection changes where the points fall.
                degree[0] = Math.PI + routeGeniusInfo.getDirection().ordinal();
                // The loop starts at index 1, so the list holds four points, each 72 degrees
                // (2π/5) further round from degree[0].
                for (int i = 1; i < POINTS; i++) {
                    degree[i] = degree[i - 1] + 2 * factor * Math.PI / POINTS;
                    x = r * Math.cos(degree[i]);
                    y = (r * Math.sin(degree[i])) / 110540;
                    x = x / (111320 * Math.cos(centerLatitude * Math.PI / 180));
                    Location location = new Location(LocationManager.GPS_PROVIDER);
                    location.setLatitude(centerLatitude + y);
                    location.setLongitude(centerLongitude + x);
                    wayPoints.add(location);
                }
            }
            return wayPoints;
        }

        /**
         * Builds a rectangle that has the start as one corner and a perimeter equal to the target
         * length, and returns its other three corners.
         */
        private List<Location> getRectangleWayPoints() {
            List<Location> wayPoints = null;

            if (routeGeniusInfo.getStartingLocation() != null &&
                    routeGeniusInfo.getDirection() != null) {

                double RATIO = 5.0;
                int POINTS = 4;
                wayPoints = new ArrayList<Location>(POINTS);

                double factor = Math.floor(randomValue() * 2.0) == 0.0 ? 1.0 : -1.0;
                double initialRotate = getHeading();
                double x;
                double y;

                double offset = 1.0 / RATIO;
                double r = RATIO - offset;
                // ratio is the long-to-short side ratio, ranging from 0.2 to 4.952 in steps of
                // 0.048.
                double ratio = randomValue() * r + offset;
                // Dividing by 2·ratio + 2 makes 2·(hypA + hypD) equal the target. For example, a
                // 6000 m target with ratio 2 gives linearCoeff 1000, sides of 2000 and 1000, a
                // diagonal of about 2236 and rotateA of about 0.464 rad.
                double linearCoeff = calculateTargetLength(routeGeniusInfo.getDistance()) / (2 * ratio + 2);
                double hypA = linearCoeff * ratio;
                double hypD = linearCoeff;
                double hypB = Math.sqrt(hypA * hypA + hypD * hypD);
                double rotateA = Math.acos(hypA / hypB);

                //Two sides and the diagonal of the rectangle, each with its angle from the start
                double[] angle = new double[]{
                        0.0 + initialRotate,//Corresponds to length hypA
                        factor * rotateA + initialRotate,//Corresponds to length hypB
                        factor * Math.PI / 2 + initialRotate};//Corresponds to length hypD
                double[] length = new double[]{hypA, hypB, hypD};

                // Each corner is offset from the start by its length along its angle and converted
                // to degrees using the start's latitude.
                for (int i = 0; i < 3; i++) {
                    x = length[i] * Math.cos(angle[i]);
                    y = length[i] * Math.sin(angle[i]) / 110540;
                    x = x / (111320 * Math.cos(routeGeniusInfo.getStartingLocation().getLatitude() * Math.PI / 180));
                    Location location = new Location(LocationManager.GPS_PROVIDER);
                    location.setLatitude(routeGeniusInfo.getStartingLocation().getLatitude() + y);
                    location.setLongitude(routeGeniusInfo.getStartingLocation().getLongitude() + x);
                    wayPoints.add(location);
                }
            }
            return wayPoints;
        }

        /**
         * Angles run from east toward north, matching x as longitude and y as latitude. Each
         * compass direction gets a random heading within a 45-degree window centred on it; NORTH,
         * for example, gives 3π/8 up to about 5π/8. RANDOM gives 0 up to about 2π.
         */
        private double getHeading() {
            double heading;
            switch (routeGeniusInfo.getDirection()) {
                case NORTH:
                    heading = (Math.PI / 4 * randomValue() + ((3 * Math.PI) / 8));
                    break;
                case SOUTH:
                    heading = Math.PI / 4 * randomValue() + ((11 * Math.PI) / 8);
                    break;
                case WEST:
                    heading = Math.PI / 4 * randomValue() + ((7 * Math.PI) / 8);
                    break;
                case EAST:
                    heading = Math.PI / 4 * randomValue() - (Math.PI / 8);
                    break;
                case RANDOM:
                default:
                    heading = 2 * Math.PI * randomValue();
                    break;
            }
            return heading;
        }

        /**
         * Creates one Random per task on first use and returns one of the 100 values 0.00, 0.01,
         * up to 0.99, never 1.0.
         */
        private double randomValue() {
            if (random == null) {
                random = new Random();
            }
            return (random.nextInt(100) / 100.0);
        }
    }

    /**
     * Maps a retriever status code to a message string resource.
     */
    public enum RouteGeniusError {
        UNKNOWN(0, R.string.error),
        NO_NET_CONN(500, R.string.noInternet);

        private int statusCode;
        private int stringId;

        RouteGeniusError(int statusCode, int stringId) {
            this.statusCode = statusCode;
            this.stringId = stringId;
        }

        public int getStringId() {
            return stringId;
        }

        /**
         * A linear scan over the constants: 500 gives NO_NET_CONN, and any other code, 0 included,
         * gives UNKNOWN.
         */
        public static RouteGeniusError getError(int statusCode) {
            for (RouteGeniusError routeGeniusError : RouteGeniusError.values()) {
                if (routeGeniusError.statusCode == statusCode) {
                    return routeGeniusError;
                }
            }
            return UNKNOWN;
        }
    }
}

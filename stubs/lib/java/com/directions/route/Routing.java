// Stand-in for com.directions.route Routing (early 1.0.x form): Google's directions server can't be
// reached, so the route is worked out here: along the great circle from each waypoint to the next,
// with a point about every kilometre.
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.List;

public class Routing extends AbstractRouting {
    private static final double POINT_SPACING_METRES = 1000;

    private final List<LatLng> waypoints;

    private Routing(Builder builder) {
        super(builder.listener, builder.travelMode);
        waypoints = builder.waypoints;
    }

    /**
     * Fewer than two waypoints make no route.
     */
    @Override
    protected ArrayList<Route> doInBackground(Void... params) {
        ArrayList<Route> routes = new ArrayList<>();
        if (waypoints.size() < 2) {
            return routes;
        }
        List<LatLng> points = new ArrayList<>();
        points.add(waypoints.get(0));
        for (int i = 1; i < waypoints.size(); i++) {
            LatLng from = waypoints.get(i - 1), to = waypoints.get(i);
            int pieces = (int) Math.ceil(SphericalUtil.computeDistanceBetween(from, to) / POINT_SPACING_METRES);
            for (int piece = 1; piece < pieces; piece++) {
                points.add(SphericalUtil.interpolate(from, to, (double) piece / pieces));
            }
            points.add(to);
        }
        routes.add(new Route(points));
        return routes;
    }

    public static class Builder {
        private TravelMode travelMode = TravelMode.DRIVING;
        private RoutingListener listener;
        private List<LatLng> waypoints = new ArrayList<>();

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(List<LatLng> waypoints) {
            this.waypoints = new ArrayList<>(waypoints);
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}

// Stand-in for com.directions.route RoutingListener (early 1.0.x form): hears how a routing ends.
package com.directions.route;

import java.util.ArrayList;

public interface RoutingListener {
    void onRoutingFailure();

    void onRoutingStart();

    void onRoutingSuccess(ArrayList<Route> routes, int shortestRouteIndex);

    void onRoutingCancelled();
}

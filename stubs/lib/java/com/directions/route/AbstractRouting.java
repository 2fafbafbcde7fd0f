// Stand-in for com.directions.route AbstractRouting (early 1.0.x form): runs a routing off the main
// thread and reports start, result and cancellation to the listener on the main thread.
package com.directions.route;

import android.os.AsyncTask;

import java.util.ArrayList;

public abstract class AbstractRouting extends AsyncTask<Void, Void, ArrayList<Route>> {
    public enum TravelMode {
        DRIVING
    }

    protected final RoutingListener listener;
    protected final TravelMode travelMode;

    protected AbstractRouting(RoutingListener listener, TravelMode travelMode) {
        this.listener = listener;
        this.travelMode = travelMode;
    }

    @Override
    protected void onPreExecute() {
        listener.onRoutingStart();
    }

    /**
     * No route at all is a failure; otherwise the only route found is also the shortest.
     */
    @Override
    protected void onPostExecute(ArrayList<Route> routes) {
        if (routes.isEmpty()) {
            listener.onRoutingFailure();
        } else {
            listener.onRoutingSuccess(routes, 0);
        }
    }

    @Override
    protected void onCancelled() {
        listener.onRoutingCancelled();
    }
}

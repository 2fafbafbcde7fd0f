/*
 * Shows a Google map for building a trip. The camera starts on the application's stored latitude
 * and longitude. Callers add a first point (addNereden), a last point (addNereye) and any number
 * of intermediate points (addDurak), and each addition refits the camera to all points once both
 * ends are known. drawRoute asks the Routing library for a driving route through first point,
 * stops and last point in that order, and draws each result as a green polyline. map stays null
 * until the asynchronous load finishes; add calls made before then still record their points but
 * show no marker.
 */
package com.melreno.araciste.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melreno.araciste.AIApplication;
import com.melreno.araciste.R;
import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.models.Waypoint;
import com.melreno.araciste.service.model.trip.Route;
import com.melreno.araciste.utilities.Helper;
import com.directions.route.AbstractRouting;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Step3MapFragment extends SupportMapFragment {
    /**
     * Intermediate points in the order they were added. The list is created on the first addDurak
     * call and never cleared, so earlier points stay in later camera fits and routes.
     */
    private List<Route> waypoints;
    /**
     * Initial camera target, read from AIApplication when the view is created.
     */
    LatLng position = null;
    /**
     * Route endpoints. zoomToContainMarkers does nothing until both are set. A later add call
     * replaces the stored point, but the earlier marker stays on the map.
     */
    private LatLng latLngNereden, latLngNereye;

    /**
     * Set in onAttach, where the cast throws ClassCastException if the host is not a BaseActivity.
     * It is used for the padding calculation and the colour lookup.
     */
    private BaseActivity activity;
    private GoogleMap map;

    /**
     * The arguments bundle is empty; the fragment reads its start position from AIApplication
     * instead.
     */
    public static Step3MapFragment newInstance() {
        Step3MapFragment instance = new Step3MapFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        position = new LatLng(AIApplication.latitude, AIApplication.longitude);

        // The map arrives asynchronously. Until onMapReady runs, map is null, so the map calls in
        // the methods below end in their catch blocks and have no effect. The camera is centred
        // on position once the map is there.
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                locatePosition();
            }
        });
    }

    public void locatePosition() {
        try {
            // Moves the camera instantly, without animation, to zoom 16 on position, unlike the
            // animated fits in zoomToContainMarkers.
            CameraUpdate loc = CameraUpdateFactory.newLatLngZoom(position, 16.0f);
            map.moveCamera(loc);
        } catch (Exception ex) {

        }
    }

    /**
     * A null point is ignored. Otherwise the point is stored before any map call, so it is kept
     * even if the marker cannot be drawn yet.
     */
    public void addNereden(LatLng latLng) {
        if (latLng != null) {
            try {
                latLngNereden = latLng;

                MarkerOptions markerOptions = new MarkerOptions().position(latLngNereden)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_map_nereden));

                map.addMarker(markerOptions);
                zoomToContainMarkers();
            } catch (Exception ex) {

            }
        }
    }

    public void addNereye(LatLng latLng) {
        if (latLng != null) {
            try {
                latLngNereye = latLng;

                MarkerOptions markerOptions = new MarkerOptions().position(latLngNereye)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_map_nereye));

                map.addMarker(markerOptions);
                zoomToContainMarkers();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Orders Waypoint objects by their own compareTo.
     */
    public class CustomComparator implements Comparator<Waypoint> {

        @Override
        public int compare(Waypoint o1, Waypoint o2) {
            return o1.compareTo(o2);
        }
    }

    /**
     * Unlike addNereden and addNereye, this does not check latLng for null. Reading a null point's
     * fields throws, and the catch block drops the call before anything is added to the list.
     */
    public void addDurak(LatLng latLng) {
        try {
            if (waypoints == null) {
                waypoints = new ArrayList<>();
            }

            // Stored as a Route so that zoomToContainMarkers and drawRoute can read the same
            // latitude and longitude fields back.
            Route waypoint = new Route();
            waypoint.longitude = latLng.longitude;
            waypoint.latitude = latLng.latitude;

            waypoints.add(waypoint);

            MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_map_aradurak));

            map.addMarker(markerOptions);
            zoomToContainMarkers();
        } catch (Exception ex) {

        }
    }

    public void zoomToContainMarkers() {
        try {
            // Both endpoints are required. With only one of them, or with only stops, the camera
            // stays where it is.
            if (latLngNereden != null && latLngNereye != null) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(latLngNereden);
                builder.include(latLngNereye);

                if (waypoints != null) {
                    for (Route waypoint : waypoints) {
                        LatLng loc = new LatLng(waypoint.latitude, waypoint.longitude);
                        builder.include(loc);
                    }
                }

                LatLngBounds bounds = builder.build();

                // The padding is Helper.getPx(100, activity) rounded to a whole number.
                // newLatLngBounds keeps this inset between the bounds and the map edge.
                int padding = Math.round(Helper.getPx(100, activity));

                // newLatLngBounds with padding needs the map view to be laid out already. If it is
                // not, the exception is caught and the camera does not move.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                map.animateCamera(cu);
            }
        } catch (Exception ex) {

        }
    }

    public void drawRoute() {
        // This local list hides the field of the same name. It is built as first point, then stops
        // in the order added, then last point; a missing endpoint is simply left out.
        List<LatLng> waypoints = new ArrayList<>();

        if (latLngNereden != null) {
            waypoints.add(latLngNereden);
        }

        if (this.waypoints != null) {
            for (Route route : this.waypoints) {
                LatLng loc = new LatLng(route.latitude, route.longitude);

                waypoints.add(loc);
            }
        }

        if (latLngNereye != null) {
            waypoints.add(latLngNereye);
        }

        // The failure, start and cancellation callbacks do nothing, so a failed request leaves the
        // map without a line.
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(new RoutingListener() {
                    @Override
                    public void onRoutingFailure() {
                    }

                    @Override
                    public void onRoutingStart() {
                    }

                    @Override
                    public void onRoutingSuccess(ArrayList<com.directions.route.Route> routes, int shortestRouteIndex) {
                        // Every returned route is drawn, not only the one at shortestRouteIndex,
                        // each as an 8-pixel green line.
                        for (int j = 0; j < routes.size(); j++) {
                            PolylineOptions polyoptions = new PolylineOptions();
                            polyoptions.color(ContextCompat.getColor(activity, R.color.green));
                            polyoptions.width(8);
                            polyoptions.addAll(routes.get(j).getPoints());

                            try {
                                // Earlier polylines are never removed, so each drawRoute call
                                // draws on top of the routes already shown.
                                map.addPolyline(polyoptions);
                            } catch (Exception ex) {

                            }
                        }
                    }

                    @Override
                    public void onRoutingCancelled() {
                    }
                })
                .waypoints(waypoints)
                .build();
        routing.execute();
    }
}

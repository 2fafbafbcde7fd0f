/*
 * Shows a Google map that follows a vehicle. The reference position comes from the application's
 * stored coordinates, and each vehicle update replaces the single vehicle marker and refits the
 * camera. When the hosting TrackingActivity reports that the user is in the car, the camera
 * centres on the vehicle alone and the my-location dot is turned off. Otherwise the view is fitted
 * around both the reference position and the vehicle, with the dot on. map stays null until the
 * asynchronous load finishes, and calls made before then have no effect on it because their
 * exceptions are caught.
 */
package com.melreno.araciste.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.melreno.araciste.AIApplication;
import com.melreno.araciste.R;
import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.activities.TrackingActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class TrackingMapFragment extends SupportMapFragment {
    private BaseActivity activity;
    private GoogleMap map;

    /**
     * Only one vehicle marker exists at a time; it is removed and recreated on every update.
     */
    private Marker vehicleMarker;

    /**
     * Reference point read from AIApplication in onViewCreated; nothing here updates it
     * afterwards.
     */
    LatLng position = null;
    /**
     * The last vehicle point passed in. It is null until the first update, which keeps
     * zoomToContainMarkers inactive.
     */
    LatLng vehiclePosition = null;

    public static TrackingMapFragment newInstance() {
        TrackingMapFragment instance = new TrackingMapFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Cast to BaseActivity here. zoomToContainMarkers casts it again to TrackingActivity, so
        // with any other host that refit does nothing.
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

        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // setMyLocationEnabled throws a SecurityException unless fine or coarse location
                // is granted, so this check runs each time the map becomes ready.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // No location permission: leave the my-location layer off
                    return;
                }
                map.setMyLocationEnabled(true);
            }
        });

        position = new LatLng(AIApplication.latitude, AIApplication.longitude);
        if (position.latitude != 0 && position.longitude != 0){

        }
    }

    public void locatePosition() {
        try {
            CameraUpdate loc = CameraUpdateFactory.newLatLngZoom(position, 16.0f);
            // Animated move to zoom 16 around position, unlike the instant move in
            // Step3MapFragment.
            map.animateCamera(loc);
        } catch (Exception ex) {

        }
    }

    /**
     * A null latLng leaves the marker as it is, but the camera is still refitted around the last
     * stored vehicle point.
     */
    public void locatePositionWithVehicle(LatLng latLng) {
        try {
            updateVehiclePosition(latLng);

            zoomToContainMarkers();
        } catch (Exception ex) {

        }
    }

    /**
     * Does the same steps as updateVehiclePosition: store the point, replace the marker and refit
     * the camera. Null input is ignored.
     */
    public void updateFirstVehiclePosition(LatLng latLng) {
        if (latLng != null) {
            try {
                vehiclePosition = latLng;

                // Removing the previous marker before adding the new one keeps a single car icon
                // on the map.
                if (vehicleMarker != null) {
                    vehicleMarker.remove();
                }

                MarkerOptions markerOptions = new MarkerOptions().position(vehiclePosition)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.carmarker));

                vehicleMarker = map.addMarker(markerOptions);

                zoomToContainMarkers();
            } catch (Exception ex) {

            }
        }
    }

    public void updateVehiclePosition(LatLng latLng) {
        if (latLng != null) {
            try {
                vehiclePosition = latLng;

                if (vehicleMarker != null) {
                    vehicleMarker.remove();
                }

                MarkerOptions markerOptions = new MarkerOptions().position(vehiclePosition)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.carmarker));

                vehicleMarker = map.addMarker(markerOptions);

                zoomToContainMarkers();
            } catch (Exception ex) {

            }
        }
    }

    public void zoomToContainMarkers() {
        try {
            // Both points are required; until the first vehicle update, the camera is left alone.
            if (position != null && vehiclePosition != null) {
                // The builder is used only in the not-in-car branch.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // isUserInTheCar is read again on each refit, so a change takes effect on the next
                // vehicle update.
                if(((TrackingActivity) activity).isUserInTheCar) {
                    CameraUpdate loc = CameraUpdateFactory.newLatLngZoom(vehiclePosition, 16.0f);
                    map.animateCamera(loc);

                    // The camera move to the vehicle has already started when this check runs.
                    // Only turning the dot off depends on permission.
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // No location permission: leave the my-location layer as it is
                        return;
                    }
                    map.setMyLocationEnabled(false);
                }else {
                    map.setMyLocationEnabled(true);
                    builder.include(position);
                    builder.include(vehiclePosition);

                    LatLngBounds bounds = builder.build();

                    // The padding is a fixed 100 pixels passed straight to newLatLngBounds.
                    int padding = 100;
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                    map.animateCamera(cu);
                }


            }
        } catch (Exception ex) {

        }
    }
}

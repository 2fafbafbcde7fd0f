/*
 * Shows a vehicle's live position for one request on a map and polls the server until the screen
 * closes. The map arrives through getMapAsync and onMapReady, and polling starts only in
 * onMapLoaded, so markers and camera moves always have a map to act on. Each poll response moves
 * the car marker, shows the start or end point depending on the direction, fits the camera around
 * both, fills in time and distance, and schedules the next poll. A failed or untrackable response,
 * or a missing request id, closes the screen.
 */
package com.melreno.araciste.activities;

import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.enums.Direction;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.trip.VehicleLocationResponseModel;
import com.melreno.araciste.views.MultiLanguageTextview;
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

import retrofit2.Call;
import retrofit2.Response;

public class VehicleLocationActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {

    public static final String ARG_REQUEST_ID = "arg_request_id";
    /**
     * Milliseconds between the handling of one response and the next request.
     */
    private static final int REFRESH_TIME = 5000;

    /**
     * Each marker is added once and then moved. startPoint and endPoint are never on the map at
     * the same time.
     */
    private Marker vehiclePoint;
    private Marker startPoint;
    private Marker endPoint;

    @BindView(R.id.tvCarLocationTime)
    MultiLanguageTextview tvTime;
    @BindView(R.id.tvCarLocationKm)
    MultiLanguageTextview tvKm;
    @BindView(R.id.tvCarLocationStatusText)
    MultiLanguageTextview tvStatusText;

    private GoogleMap googleMap;
    SupportMapFragment mapFragment;

    /**
     * Starts at 0, but is set to REFRESH_TIME before its only use in postDelayed.
     */
    private int refreshTime = 0;
    private Handler handler;
    /**
     * Passed to sendRequest as the loader flag: true for the first request, and false once a
     * location has been shown.
     */
    private boolean showLoader = true;

    private int requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_location);
        ButterKnife.bind(this);

        // -1 marks a missing extra; onMapLoaded checks for it and leaves the screen.
        requestId = getIntent().getIntExtra(ARG_REQUEST_ID, -1);

        // Left empty until the first response fills them.
        tvTime.setText("");
        tvKm.setText("");

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapCarLocation);
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setOnMapLoadedCallback(this);
    }

    @Override
    public void onMapLoaded() {
        if (requestId == -1) {
            onBackPressed();
        } else {
            // The Handler posts to the main thread, where the map delivers this callback. The
            // first poll runs at once, and later ones are posted from onVehicleLocationChange.
            handler = new Handler();
            handler.post(pollRunnable);
        }
    }

    /**
     * Created along with the activity, so the same instance is both posted and removed, and
     * removeCallbacks matches it by identity.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            getVehicleLocation();
        }
    };

    private void getVehicleLocation() {
        sendRequest(RequestGenarator.getVehicleLocation(requestId), showLoader, "", new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The loader is dismissed on every response, whether or not it was shown.
                dismissLoader();
                if (response.isSuccessful()) {
                    VehicleLocationResponseModel model = (VehicleLocationResponseModel) response.body();
                    onVehicleLocationChange(model);
                } else {
                    // Any reply outside the 2xx range ends tracking and closes the screen, as does
                    // a network failure below.
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                onBackPressed();
            }
        });
    }

    public void onVehicleLocationChange(VehicleLocationResponseModel model) {
        // An untrackable trip closes the screen before any marker or text changes, and no further
        // poll is scheduled.
        if (!model.isTrackable) {
            onBackPressed();
            return;
        }

        showVehicleLocation(model.current);

        // Any other direction value only moves the car marker, leaving the camera, the destination
        // marker and the status text as they were.
        if (model.direction == Direction.TO_END_POINT) {
            showEndPoint(model.endPoint);
            containMarkers(model.current, model.endPoint);
            tvStatusText.setLangText("Car Tracking", "Estimated Time of Arrival");
        } else if (model.direction == Direction.TO_START_POINT) {
            showStartPoint(model.startPoint);
            containMarkers(model.current, model.startPoint);
            tvStatusText.setLangText("Car Tracking", "Estimated Time of Departure");
        }
        setVariables(model);

        refreshTime = REFRESH_TIME;
        showLoader = false;
        // The next poll is scheduled only after a response, so polls never overlap. Each gap is
        // 5000 ms plus the request time. A response that arrives after onDestroy schedules none.
        if (!isDestroyed()) handler.postDelayed(pollRunnable, refreshTime);
    }

    /**
     * Fits the camera to the given points with 150 px padding. With the car and one destination,
     * this keeps both in view.
     */
    private void containMarkers(VehicleLocationResponseModel.Position... positions) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (VehicleLocationResponseModel.Position position : positions) {
            builder.include(new LatLng(position.latitude, position.longitude));
        }
        LatLngBounds bounds = builder.build();
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 150);
        googleMap.animateCamera(cu);
    }

    private void setVariables(VehicleLocationResponseModel model) {
        // estimatedDistance is shown in its plain string form with no unit added, and
        // estimatedTime is shown as received.
        tvKm.setText(String.valueOf(model.estimatedDistance));
        tvTime.setText(model.estimatedTime);
    }

    private void showVehicleLocation(VehicleLocationResponseModel.Position position) {
        if (vehiclePoint == null) {
            vehiclePoint = googleMap.addMarker(new MarkerOptions().position(new LatLng(position.latitude, position.longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_car)));
        } else {
            vehiclePoint.setPosition(new LatLng(position.latitude, position.longitude));
        }
    }

    private void showStartPoint(VehicleLocationResponseModel.Position position) {
        // Removing the end marker first keeps on the map only the destination that matches the
        // current direction.
        if (endPoint != null) {
            endPoint.remove();
            endPoint = null;
        }

        if (startPoint == null) {
            startPoint = googleMap.addMarker(new MarkerOptions().position(new LatLng(position.latitude, position.longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_start_point)));
        } else {
            startPoint.setPosition(new LatLng(position.latitude, position.longitude));
        }
    }

    private void showEndPoint(VehicleLocationResponseModel.Position position) {
        if (startPoint != null) {
            startPoint.remove();
            startPoint = null;
        }
        if (endPoint == null) {
            endPoint = googleMap.addMarker(new MarkerOptions().position(new LatLng(position.latitude, position.longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_end_point)));
        } else {
            endPoint.setPosition(new LatLng(position.latitude, position.longitude));
        }
    }

    /**
     * Bound to the left action-bar image as well as the system back key. It cancels the queued
     * poll before finishing, so no new request starts from the handler while the screen closes.
     */
    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        // handler is null until the map has loaded, so backing out before then skips the cancel.
        if (pollRunnable != null && handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a queued poll. A request already in flight is handled by the isDestroyed check
        // before rescheduling.
        if (pollRunnable != null && handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
    }
}

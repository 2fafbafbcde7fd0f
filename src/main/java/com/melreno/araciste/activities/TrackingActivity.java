package com.melreno.araciste.activities;

import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.melreno.araciste.R;
import com.melreno.araciste.enums.Direction;
import com.melreno.araciste.fragments.TrackingMapFragment;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.trip.VehicleLocationResponseModel;
import com.google.android.gms.maps.model.LatLng;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Follows the vehicle of the trip in the "requestid" extra on TrackingMapFragment, polling its
 * position. A failed or untrackable reply closes the screen.
 */
public class TrackingActivity extends BaseActivity {

    /**
     * Delay in milliseconds between a response and the next poll.
     */
    private static final int REFRESH_TIME = 5000;

    /**
     * True while the vehicle heads to the end point, that is with the user aboard. The map then
     * follows the vehicle alone.
     */
    public boolean isUserInTheCar = false;

    private TrackingMapFragment mapFragment;
    private Handler handler = new Handler();
    private int requestId;
    private boolean showLoader = true;

    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            getVehicleLocation();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        ButterKnife.bind(this);

        requestId = getIntent().getIntExtra("requestid", 0);
        mapFragment = TrackingMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_tracking_map, mapFragment).commit();
        handler.post(pollRunnable);
    }

    private void getVehicleLocation() {
        // The loader shows only until the first position arrives.
        sendRequest(RequestGenarator.getVehicleLocation(requestId), showLoader, "", new Callback<VehicleLocationResponseModel>() {
            @Override
            public void onResponse(Call<VehicleLocationResponseModel> call, Response<VehicleLocationResponseModel> response) {
                clearLoading(call);
                if (!response.isSuccessful() || !response.body().isTrackable) {
                    finish();
                    return;
                }
                VehicleLocationResponseModel model = response.body();
                isUserInTheCar = model.direction == Direction.TO_END_POINT;
                mapFragment.updateVehiclePosition(new LatLng(model.current.latitude, model.current.longitude));
                showLoader = false;
                // The next poll is scheduled only after a reply, so polls never overlap.
                handler.postDelayed(pollRunnable, REFRESH_TIME);
            }

            @Override
            public void onFailure(Call<VehicleLocationResponseModel> call, Throwable t) {
                clearLoading(call);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(pollRunnable);
        super.onDestroy();
    }
}

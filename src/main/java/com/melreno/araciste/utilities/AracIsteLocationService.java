package com.melreno.araciste.utilities;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;

/**
 * Plain LocationManager lookup, used when the fused provider fails. Every enabled provider is
 * asked at once; the first fix is handed over and all requests stop. The caller needs the
 * location permission.
 */
public class AracIsteLocationService {
    private LocationManager locationManager;
    private LocationResult locationResult;

    /**
     * Receives the fix, or null when no provider is enabled.
     */
    public abstract static class LocationResult {
        public abstract void gotLocation(Location location);
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            locationManager.removeUpdates(this);
            locationResult.gotLocation(location);
        }
    };

    public void getLocation(Context context, LocationResult result) {
        locationResult = result;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.isEmpty()) {
            locationResult.gotLocation(null);
            return;
        }
        // Updates arrive on the main thread whatever thread calls this.
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
        }
    }
}

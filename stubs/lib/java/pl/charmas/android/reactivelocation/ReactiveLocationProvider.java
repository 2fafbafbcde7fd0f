// Stand-in for pl.charmas ReactiveLocationProvider (rx1): the same observables, fed by Android's
// LocationManager instead of Google's fused location client.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.location.LocationRequest;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class ReactiveLocationProvider {
    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context;
    }

    /**
     * Emits the newest last known fix of the enabled providers, or nothing when none has one.
     * Without location permission it fails with the SecurityException.
     */
    public Observable<Location> getLastKnownLocation() {
        return Observable.create(new Action1<Emitter<Location>>() {
            @Override
            public void call(Emitter<Location> emitter) {
                try {
                    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    Location newest = null;
                    for (String provider : manager.getProviders(true)) {
                        Location location = manager.getLastKnownLocation(provider);
                        if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                            newest = location;
                        }
                    }
                    if (newest != null) {
                        emitter.onNext(newest);
                    }
                    emitter.onCompleted();
                } catch (SecurityException e) {
                    emitter.onError(e);
                }
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    /**
     * Emits fixes from the best enabled provider for the request's priority, at its interval, and
     * completes after its number of updates or at its expiration time. No enabled provider or no
     * permission ends in onError.
     */
    public Observable<Location> getUpdatedLocation(final LocationRequest request) {
        return Observable.create(new Action1<Emitter<Location>>() {
            @Override
            public void call(Emitter<Location> emitter) {
                final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                criteria.setAccuracy(request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                        ? Criteria.ACCURACY_FINE : Criteria.ACCURACY_COARSE);
                String provider = manager.getBestProvider(criteria, true);
                if (provider == null) {
                    emitter.onError(new IllegalStateException("No location provider is enabled"));
                    return;
                }

                final Handler handler = new Handler(Looper.getMainLooper());
                final Updates updates = new Updates(manager, emitter, request.getNumUpdates());
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        manager.removeUpdates(updates);
                        handler.removeCallbacks(updates);
                    }
                });
                try {
                    manager.requestLocationUpdates(provider, request.getInterval(),
                            request.getSmallestDisplacement(), updates, Looper.getMainLooper());
                } catch (SecurityException e) {
                    emitter.onError(e);
                    return;
                }
                // Long.MAX_VALUE means the request never expires.
                if (request.getExpirationTime() != Long.MAX_VALUE) {
                    handler.postDelayed(updates, request.getExpirationTime() - SystemClock.elapsedRealtime());
                }
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    /**
     * Passes fixes on; run() ends the stream, after the last wanted fix or on expiry.
     */
    private static class Updates implements LocationListener, Runnable {
        private final LocationManager manager;
        private final Emitter<Location> emitter;
        private int remaining;

        Updates(LocationManager manager, Emitter<Location> emitter, int numUpdates) {
            this.manager = manager;
            this.emitter = emitter;
            this.remaining = numUpdates;
        }

        @Override
        public void onLocationChanged(Location location) {
            emitter.onNext(location);
            if (--remaining == 0) {
                run();
            }
        }

        @Override
        public void run() {
            manager.removeUpdates(this);
            emitter.onCompleted();
        }
    }
}

// Stand-in for play-services-maps GoogleMap: keeps the markers, polylines, camera, padding, UI
// settings and listeners the app gives it, and draws them in Web Mercator on a plain background.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stores what the app adds and draws it itself on a MapView: each change to markers, lines,
 * padding, camera or the location dot calls invalidate, and onDraw projects every point through
 * toScreen around the centre of the padded area. Every camera move, including pinch and drag
 * gestures, goes through moveTo, which clamps zoom to 2..21 and posts the change listener to the
 * main thread. createView, called by SupportMapFragment, must run before most other methods, since
 * they use the view.
 */
public class GoogleMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    /** A geodesic line is drawn through this many pieces of great circle per segment. */
    private static final int GEODESIC_STEPS = 16;

    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private OnCameraChangeListener cameraChangeListener;
    private Location myLocation;
    private MapView view;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.invalidate();
        }
    };

    private final Runnable cameraChanged = new Runnable() {
        @Override
        public void run() {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(camera);
            }
        }
    };

    GoogleMap() {
    }

    View createView(Context context) {
        view = new MapView(context);
        return view;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * Lines are kept in z-index order, so higher ones are drawn over lower ones.
     */
    public final void addPolyline(PolylineOptions options) {
        // The real map returns a Polyline that can later be changed or removed; here nothing is
        // returned, so an added line stays on the map.
        polylines.add(options);
        Collections.sort(polylines, new Comparator<PolylineOptions>() {
            @Override
            public int compare(PolylineOptions a, PolylineOptions b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        view.invalidate();
    }

    /**
     * The camera target is shown in the middle of the area left inside the padding.
     */
    public final void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        view.invalidate();
    }

    /**
     * Fitting bounds needs a laid-out map that still has room inside both paddings.
     */
    public final void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            moveTo(update.target, update.zoom);
            return;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException("Map size can't be 0. Layout has not yet occurred for the map view.");
        }
        int width = view.getWidth() - paddingLeft - paddingRight - 2 * update.padding;
        int height = view.getHeight() - paddingTop - paddingBottom - 2 * update.padding;
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("View size is too small after padding is applied.");
        }
        LatLngBounds bounds = update.bounds;
        double west = x(bounds.southwest.longitude), east = x(bounds.northeast.longitude);
        double north = y(bounds.northeast.latitude), south = y(bounds.southwest.latitude);
        double tile = 256 * view.getResources().getDisplayMetrics().density;
        double zoom = Math.min(log2(width / ((east - west) * tile)), log2(height / ((south - north) * tile)));
        moveTo(latLng((west + east) / 2, (north + south) / 2), (float) zoom);
    }

    /**
     * The move is shown at once; the camera listener hears of it afterwards, as at the end of an
     * animation.
     */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /**
     * Called once the map's view has been laid out.
     */
    public final void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    /**
     * Shows the device's newest last known fix as a blue dot. Needs location permission.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        // The dot shows one fix taken at this call and does not follow later updates, unlike the
        // real my-location layer; calling again refreshes it.
        myLocation = null;
        if (enabled) {
            LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (myLocation == null || location.getTime() > myLocation.getTime())) {
                    myLocation = location;
                }
            }
        }
        view.invalidate();
    }

    private void moveTo(LatLng target, float zoom) {
        camera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        view.invalidate();
        handler.post(cameraChanged);
    }

    // Web Mercator: x and y run from 0 to 1 across the world, y from north to south.
    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng latLng(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private class MapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ScaleGestureDetector scaleDetector;
        private float lastX, lastY;

        MapView(Context context) {
            super(context);
            setBackgroundColor(0xffe8e4da);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    if (!uiSettings.zoomGesturesEnabled) {
                        return false;
                    }
                    moveTo(camera.target, camera.zoom + (float) log2(detector.getScaleFactor()));
                    return true;
                }
            });
        }

        /** Pixels across the whole world at the current zoom. */
        private double worldSize() {
            return 256 * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        }

        private PointF toScreen(LatLng point) {
            double world = worldSize();
            float centerX = paddingLeft + (getWidth() - paddingLeft - paddingRight) / 2f;
            float centerY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2f;
            return new PointF(
                    (float) ((x(point.longitude) - x(camera.target.longitude)) * world) + centerX,
                    (float) ((y(point.latitude) - y(camera.target.latitude)) * world) + centerY);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && uiSettings.scrollGesturesEnabled
                    && !scaleDetector.isInProgress()) {
                double world = worldSize();
                moveTo(latLng(x(camera.target.longitude) - (event.getX() - lastX) / world,
                        y(camera.target.latitude) - (event.getY() - lastY) / world), camera.zoom);
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setStyle(Paint.Style.STROKE);
            for (PolylineOptions line : polylines) {
                if (!line.isVisible()) {
                    continue;
                }
                Path path = new Path();
                List<LatLng> points = line.getPoints();
                for (int i = 0; i < points.size(); i++) {
                    PointF point = toScreen(points.get(i));
                    if (i == 0) {
                        path.moveTo(point.x, point.y);
                        continue;
                    }
                    for (int step = line.isGeodesic() ? 1 : GEODESIC_STEPS; step < GEODESIC_STEPS; step++) {
                        PointF on = toScreen(SphericalUtil.interpolate(points.get(i - 1), points.get(i), (double) step / GEODESIC_STEPS));
                        path.lineTo(on.x, on.y);
                    }
                    path.lineTo(point.x, point.y);
                }
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                canvas.drawPath(path, paint);
            }
            // Markers stand on their point: the icon's bottom middle.
            for (Marker marker : markers) {
                PointF point = toScreen(marker.getPosition());
                // Each marker here needs an icon; the real map gives a marker added without one
                // its default pin.
                Drawable icon = marker.getIcon().loadDrawable(getContext());
                int width = icon.getIntrinsicWidth(), height = icon.getIntrinsicHeight();
                icon.setBounds(Math.round(point.x - width / 2f), Math.round(point.y - height),
                        Math.round(point.x + width / 2f), Math.round(point.y));
                icon.draw(canvas);
            }
            if (myLocation != null) {
                PointF point = toScreen(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xff4285f4);
                canvas.drawCircle(point.x, point.y, 6 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }
}

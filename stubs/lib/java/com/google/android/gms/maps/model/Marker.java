// Stand-in for play-services-maps Marker: a marker on the stand-in GoogleMap, which can be moved or
// taken off the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> markers;
    private final Runnable redraw;
    private final BitmapDescriptor icon;
    private LatLng position;

    /**
     * Made by GoogleMap.addMarker, which passes the map's marker list and how to redraw the map.
     */
    public Marker(MarkerOptions options, List<Marker> markers, Runnable redraw) {
        this.markers = markers;
        this.redraw = redraw;
        this.icon = options.getIcon();
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        redraw.run();
    }

    public void remove() {
        markers.remove(this);
        redraw.run();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}

/*
 * Shows a fixed map with markers and a route. When the map finishes loading, the location button,
 * compass, and zoom, scroll and tilt gestures are turned off, and the optional listener is told.
 * Callers add markers with addMarker, then call drawPolyline, which draws the route and fits the
 * camera to the markers added so far. addMarker does nothing until the map is ready, so markers
 * belong in or after the listener's onMapReady.
 */
package com.melreno.araciste.fragments;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;

public class MapFragment extends SupportMapFragment {
	
	public interface OnMapListener {
		public void onMapReady(); 
	}
	
	private GoogleMap googleMap;
	/**
	 * Created on the first successful addMarker, so it stays null until a marker exists.
	 */
	private ArrayList<Marker> markers;
	/**
	 * Read only inside the map-ready callback, so a listener set after the map loads is never
	 * notified.
	 */
	private OnMapListener mListener;
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {	
		super.onActivityCreated(savedInstanceState);
        getMapAsync(new OnMapReadyCallback() {
			
			@Override
			public void onMapReady(GoogleMap map) {
				googleMap = map;
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		        googleMap.getUiSettings().setCompassEnabled(false);
		        googleMap.getUiSettings().setZoomGesturesEnabled(false);
		        googleMap.getUiSettings().setScrollGesturesEnabled(false);
		        googleMap.getUiSettings().setTiltGesturesEnabled(false);
		        
		        // The listener is optional; without one, loading just applies the UI settings.
		        if(mListener != null)
		        	mListener.onMapReady();
			}
		});
	}
	
	public void setMapListener(OnMapListener listener) {
		mListener = listener;
	}
	
	public void drawPolyline(String encoded, int color) {
		
		ArrayList<LatLng> latlng = (ArrayList<LatLng>) PolyUtil.decode(encoded);
		
		PolylineOptions polyOptions = new PolylineOptions()
	    .width(6.5f)
	    .visible(true)
	    .zIndex(30)
	    .geodesic(true)
	    .color(color);
		
		for(LatLng geo : latlng)
		polyOptions.add(geo);
		
		googleMap.addPolyline(polyOptions);
		
		// The camera bounds come from the markers only, not the route points, so at least one
		// marker must have been added first; LatLngBounds.Builder.build throws when nothing was
		// included.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
	    for (Marker marker : markers) {
	        builder.include(marker.getPosition());
	    }
	    LatLngBounds bounds = builder.build();
	    
	    // Padding of 100 px left and right, 180 top and 10 bottom keeps the fitted markers clear
	    // of the map edges; the 0 passed to newLatLngBounds adds no more.
	    googleMap.setPadding(100, 180, 100, 10);
	    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 0);
	    googleMap.animateCamera(cu);
	}
	
	public void addMarker(double latitude, double longitude, BitmapDescriptor icon) {
		
		// Before the map is ready the marker is dropped without notice rather than queued.
		if(googleMap == null)
			return;
		
		if(markers == null)
			markers = new ArrayList<Marker>();
		
		Marker marker = googleMap.addMarker(new MarkerOptions()
				.icon(icon)
		        .position(new LatLng(latitude, longitude)));
		
		markers.add(marker);
	}
}

/*
 * A map fragment for picking a location. Its factories put an optional starting coordinate into
 * the arguments. onViewCreated falls back to the coordinates held in AIApplication when either
 * value is zero. The map view is wrapped in a touch-wrapper view chosen by the type of the hosting
 * activity. Once the map loads, the camera moves to the position and the GoogleMap is posted on
 * the activity's bus. onAttach must run before onCreateView, because the wrapper choice depends on
 * the stored activity.
 */
package com.melreno.araciste.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melreno.araciste.AIApplication;
import com.melreno.araciste.activities.AddAddressActivity;
import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.activities.PickLocationActivity;
import com.melreno.araciste.utilities.TouchableWrapperAddAddress;
import com.melreno.araciste.utilities.TouchableWrapperPickLocation;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

public class PickLocationMapFragment extends SupportMapFragment {

	public TouchableWrapperAddAddress mTouchViewAddAddress;
	public TouchableWrapperPickLocation mTouchViewPickLocation;
	public View mOriginalContentView;


	/**
	 * Without coordinates both keys read back as 0, which sends onViewCreated to the AIApplication
	 * fallback.
	 */
	public static PickLocationMapFragment newInstance() {
		PickLocationMapFragment instance = new PickLocationMapFragment();

		Bundle args = new Bundle();
		instance.setArguments(args);

		return instance;
	}

	public static PickLocationMapFragment newInstance(double lat, double lng) {
		PickLocationMapFragment instance = new PickLocationMapFragment();

		Bundle args = new Bundle();
		args.putDouble("latitude", lat);
		args.putDouble("longitude", lng);
		instance.setArguments(args);

		return instance;
	}

	public static PickLocationMapFragment newInstance(LatLng position) {
		PickLocationMapFragment instance = new PickLocationMapFragment();

		Bundle args = new Bundle();
		args.putDouble("latitude", position.latitude);
		args.putDouble("longitude", position.longitude);
		instance.setArguments(args);

		return instance;
	}

	private BaseActivity activity;
	/**
	 * Set in onViewCreated; locatePosition needs it to be non-null.
	 */
	LatLng position = null;


	private GoogleMap map;



	/**
	 * If both coordinates are non-zero it zooms to level 16 on the position. Otherwise it replaces
	 * position with a fixed coordinate at zoom 5. For example, (41.0, 0.0) has a zero longitude
	 * and takes the fallback. Any exception from the camera update is swallowed.
	 */
	public void locatePosition() {

		if(position.latitude != 0 && position.longitude != 0) {
			try {
				CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, 16f);
				map.animateCamera(cameraUpdate);
			} catch (Exception e) { }
		} else {
			position = new LatLng(39.563382, 35.1280023);
			try {
				CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, 5f);
				map.animateCamera(cameraUpdate);
			} catch (Exception e) { }
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a BaseActivity, since the bus and the wrapper choice rely on it.
		activity= (BaseActivity) context;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mOriginalContentView = super.onCreateView(inflater, container, savedInstanceState);
		// The wrapper is built around the map's own view and returned in its place, so touches
		// pass through it first.
		if(activity instanceof AddAddressActivity) {
			mTouchViewAddAddress = new TouchableWrapperAddAddress(activity);
			mTouchViewAddAddress.addView(mOriginalContentView);
			return mTouchViewAddAddress;
		} else if(activity instanceof PickLocationActivity) {
			mTouchViewPickLocation = new TouchableWrapperPickLocation(activity);
			mTouchViewPickLocation.addView(mOriginalContentView);
			return mTouchViewPickLocation;
		}
		// Any other host gets a map view from the superclass without a wrapper.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Missing keys read as 0 and so count as "no coordinate".
		double lat = getArguments().getDouble("latitude", 0);
		double lng = getArguments().getDouble("longitude", 0);


		// For example, latitude 41.0 and longitude 29.0 are used as given, while latitude 0 with
		// any longitude uses the AIApplication values.
		if(lat != 0 && lng != 0) {
			position = new LatLng(lat, lng);
		} else {
			position = new LatLng(AIApplication.latitude, AIApplication.longitude);
		}


		try {
			getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(GoogleMap map) {
					PickLocationMapFragment.this.map = map;
					// locatePosition runs before the post, so subscribers receive a map whose
					// camera is already moving.
					locatePosition();
					activity.getBus().post(map);
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * Returns null until the map-ready callback has run.
	 */
	public GoogleMap getGoogleMap() {
		return map;
	}
}

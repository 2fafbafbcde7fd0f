/*
 * Maps an address with coordinates, a start-point flag and a saved flag to and from JSON. The JSON
 * constructor and asJson use the same keys, with "isSaved" standing for isSavedAddress. The empty
 * constructor leaves the boxed fields null, and asJson then writes no key for them.
 */
package com.melreno.araciste.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Address {
	private String addressText;
	/**
	 * The coordinates are boxed so that null can mean unset. From JSON, a missing key becomes NaN,
	 * because optDouble returns NaN.
	 */
	private Double latitude;
	private Double longitude;
	private Boolean isStartedPoint;
	/**
	 * Defaults to true, and stays true when the JSON has no "isSaved" key or holds null there.
	 */
	private boolean isSavedAddress= true;

	public Address() {
	}

	public Address(JSONObject json) {
		setAddressText(json.optString("addressText"));
		setLatitude(json.optDouble("latitude"));
		setLongitude(json.optDouble("longitude"));
		// A missing key gives false, never null, through this constructor.
		setIsStartedPoint(json.optBoolean("isStartedPoint"));
		// isNull is true both for a missing key and for JSON null, so either case keeps true.
		// {"isSaved": false} gives false.
		setIsSavedAddress(!json.isNull("isSaved") ? json.optBoolean("isSaved") : true);
	}

	public JSONObject asJson() {
		JSONObject json = new JSONObject();

		try {
			json.put("addressText", getAddressText());
			// A null or NaN (missing) coordinate leaves its key out; put would throw on NaN.
			json.put("latitude", getLatitude() == null || getLatitude().isNaN() ? null : getLatitude());
			json.put("longitude", getLongitude() == null || getLongitude().isNaN() ? null : getLongitude());
			// A null start flag, possible after the empty constructor, likewise leaves its key
			// out.
			json.put("isStartedPoint", getIsStartedPoint());
			json.put("isSaved", isSavedAddress());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}

	public String getAddressText() {
		return addressText;
	}

	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Boolean getIsStartedPoint() {
		return isStartedPoint;
	}

	public void setIsStartedPoint(Boolean isStartingPoint) {
		this.isStartedPoint = isStartingPoint;
	}

	public boolean isSavedAddress() {
		return isSavedAddress;
	}

	public void setIsSavedAddress( boolean isSavedAdress ) {
		this.isSavedAddress = isSavedAdress;
	}

}

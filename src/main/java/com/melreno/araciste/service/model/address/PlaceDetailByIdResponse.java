/*
 * Gson model carrying the latitude and longitude returned for a place lookup.
 */
package com.melreno.araciste.service.model.address;

import com.google.gson.annotations.SerializedName;

public class PlaceDetailByIdResponse {

	@SerializedName("latitude")
	public double latitude;

	@SerializedName("longitude")
	public double longitude;

}

/*
 * Gson model for one vehicle type choice: id, name and capacity.
 */
package com.melreno.araciste.service.model.trip;

import com.google.gson.annotations.SerializedName;

public class VehicleTypesResponse {


	@SerializedName("capacity")
	public int capacity;

	@SerializedName("name")
	public String name;

	@SerializedName("id")
	public int id;

}

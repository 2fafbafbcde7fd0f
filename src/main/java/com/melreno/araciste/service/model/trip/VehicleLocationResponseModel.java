/*
 * Gson model of a vehicle's tracking state: current, start and end positions, direction, estimated
 * time and distance, and a trackable flag.
 */
package com.melreno.araciste.service.model.trip;

import com.melreno.araciste.enums.Direction;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleLocationResponseModel implements Serializable {
	@SerializedName("direction")

	public Direction direction;

	@SerializedName("current")
	public Position current;
	@SerializedName("endPoint")
	public Position endPoint;
	@SerializedName("startPoint")
	public Position startPoint;
	@SerializedName("estimatedTime")
	public String estimatedTime;
	@SerializedName("estimatedDistance")
	public double estimatedDistance;
	@SerializedName("isTrackable")
	public boolean isTrackable;

	public static class Position implements Serializable {
		@SerializedName("latitude")
		public double latitude;
		@SerializedName("longitude")
		public double longitude;
	}
}

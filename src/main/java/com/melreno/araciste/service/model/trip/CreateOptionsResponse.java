/*
 * Gson model of the options for creating a trip.
 */
package com.melreno.araciste.service.model.trip;

import com.google.gson.annotations.SerializedName;

public class CreateOptionsResponse {

	@SerializedName("maxPassengerCount")
	public Integer maxPassengerCount;
	@SerializedName("minDepartureDate")
	public String minDepartureDate;
	@SerializedName("isPendingRequest")
	public boolean isPendingRequest;
	@SerializedName("isTripCreationAllowed")
	public boolean isTripCreationAllowed;
	@SerializedName("loginMessage")
	public String loginMessage;
	/**
	 * Starts at 0, so a reply without repeatingTripLimit leaves 0 rather than null; an explicit
	 * JSON null still sets it to null, and maxPassengerCount stays null when absent.
	 */
	@SerializedName("repeatingTripLimit")
	public Integer repeatingTripLimit = 0;
}

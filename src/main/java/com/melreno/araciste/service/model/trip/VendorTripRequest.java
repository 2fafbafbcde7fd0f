/*
 * Request body with a message, a status string and the target trip id.
 */
package com.melreno.araciste.service.model.trip;

public class VendorTripRequest {

	public String message;
	public String status;
	public int tripId;

}

/*
 * Gson model for one change entry: descriptive text and its date string.
 */
package com.melreno.araciste.service.model.trip;

import com.google.gson.annotations.SerializedName;

public class DiffersFromThePreviousVersionResponse {


	@SerializedName("text")
	public String text;
	@SerializedName("date")
	public String date;


}

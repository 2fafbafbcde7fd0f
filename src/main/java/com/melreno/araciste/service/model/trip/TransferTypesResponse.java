/*
 * Gson model for one transfer type choice: display text and integer value.
 */
package com.melreno.araciste.service.model.trip;

import com.google.gson.annotations.SerializedName;

public class TransferTypesResponse {

	@SerializedName("text")
	public String text;

	@SerializedName("value")
	public int value;

}

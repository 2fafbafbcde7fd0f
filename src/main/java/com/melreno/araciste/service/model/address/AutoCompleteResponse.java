/*
 * Gson model for one autocomplete suggestion: address text plus its placeId string.
 */
package com.melreno.araciste.service.model.address;

import com.google.gson.annotations.SerializedName;

public class AutoCompleteResponse {

	@SerializedName("address")
	public String address;

	@SerializedName("placeId")
	public String placeId;

}

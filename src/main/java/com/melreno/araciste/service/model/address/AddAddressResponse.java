package com.melreno.araciste.service.model.address;

import com.google.gson.annotations.SerializedName;

/**
 * Result of saving an address, new or edited: a description message and a type string.
 */
public class AddAddressResponse {

	@SerializedName("description")
	public String description;

	@SerializedName("type")
	public String type;

}

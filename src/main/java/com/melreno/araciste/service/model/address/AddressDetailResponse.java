package com.melreno.araciste.service.model.address;

import com.google.gson.annotations.SerializedName;

/**
 * One saved address in full: the fields an add request sends (address, name, latitude,
 * longitude) plus the id the server gave it.
 */
public class AddressDetailResponse extends AddAddressRequestModel {

	@SerializedName("id")
	public int id;

}

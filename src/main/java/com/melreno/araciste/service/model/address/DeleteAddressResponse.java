/*
 * Gson model of a delete-address reply holding description and type strings.
 */
package com.melreno.araciste.service.model.address;

import com.google.gson.annotations.SerializedName;

public class DeleteAddressResponse {

	@SerializedName("description")
	public String description;

	@SerializedName("type")
	public String type;

}

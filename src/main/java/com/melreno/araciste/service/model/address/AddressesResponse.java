/*
 * Gson model for a saved-address list: the JSON "data" array fills addressModel, and each entry
 * holds address text, a name and an integer id.
 */
package com.melreno.araciste.service.model.address;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressesResponse {

	@SerializedName("data")
	public List<AddressModel> addressModel;

	public class AddressModel {

		@SerializedName("address")
		public String address;

		@SerializedName("name")
		public String name;

		@SerializedName("id")
		public int id;

	}

}

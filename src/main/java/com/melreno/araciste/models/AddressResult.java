package com.melreno.araciste.models;

import com.melreno.araciste.service.model.address.AutoCompleteResponse;

/**
 * A place search result, the same pair of fields as an AutoCompleteResponse: the place's address
 * and the id its details are fetched by.
 */
public class AddressResult extends AutoCompleteResponse {

	public String getPlaceName() {
		return address;
	}

	public String getPlaceId() {
		return placeId;
	}
}

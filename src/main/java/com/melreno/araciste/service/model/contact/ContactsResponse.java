/*
 * Gson model of the contact list: the JSON "data" array fills contactModel, and each static
 * ContactModel holds one contact's id, names, address, email and phone.
 */
package com.melreno.araciste.service.model.contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsResponse {

	@SerializedName("data")
	public List<ContactModel> contactModel;

	public static class ContactModel {
		@SerializedName("address")
		public String address;
		@SerializedName("name")
		public String name;
		@SerializedName("id")
		public int id;
		@SerializedName("email")
		public String email;
		@SerializedName("lastname")
		public String lastname;
		@SerializedName("phoneNumber")
		public String phoneNumber;

	}
}

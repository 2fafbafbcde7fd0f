/*
 * Reply to adding a contact, made of description and type strings and a nested Model record with
 * the stored contact.
 */
package com.melreno.araciste.service.model.contact;

public class AddContactResponse {

	public String description;
	public String type;
	public Model model;

	public static class Model {

		public int id;
		public String address;
		public String name;
		public String lastname;
		public String phoneNumber;
		public int longitude;
		public int latitude;

	}

}

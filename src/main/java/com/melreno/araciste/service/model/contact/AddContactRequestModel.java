/*
 * Request body for adding a contact, with Gson writing its four strings under the keys email,
 * lastname, name and phoneNumber.
 */
package com.melreno.araciste.service.model.contact;

import com.google.gson.annotations.SerializedName;

public class AddContactRequestModel {

    @SerializedName("email")
    public String email;

    @SerializedName("lastname")
    public String lastname;

    @SerializedName("name")
    public String name;

    @SerializedName("phoneNumber")
    public String phoneNumber;

}

/*
 * Gson reply with a customer user's name, last name, email and phone number, all strings that stay
 * null when absent.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class CustomerUserResponseModel {
    @SerializedName("name")
    public String name;
    @SerializedName("lastname")
    public String lastname;
    @SerializedName("email")
    public String email;
    @SerializedName("phoneNumber")
    public String phoneNumber;
}

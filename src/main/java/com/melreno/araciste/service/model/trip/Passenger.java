package com.melreno.araciste.service.model.trip;

import com.google.gson.annotations.SerializedName;

public class Passenger {

    @SerializedName("name")
    public String name;

    @SerializedName("lastname")
    public String lastname;

    /**
     * Null until a caller sets it; getFullname builds the name from the current fields.
     */
    public String fullname;

    @SerializedName("email")
    public String email;

    @SerializedName("phoneNumber")
    public String phoneNumber;

    @SerializedName("isContact")
    public boolean isContact;


    /**
     * Built on each call from the current fields. A null part appears as the text "null".
     */
    public String getFullname() {
        return this.name + " " + this.lastname;
    }
}

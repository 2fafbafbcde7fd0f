/*
 * Gson user record with the same thirteen keys as RegisterModel in a different order. Order does
 * not matter, because Gson matches by key.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class UserModel {
    @SerializedName("name")
    public String name;
    @SerializedName("lastname")
    public String lastname;
    @SerializedName("nationalIdentityNumber")
    public String nationalIdentityNumber;
    @SerializedName("email")
    public String email;
    @SerializedName("role")
    public String role;
    @SerializedName("phoneNumber")
    public String phoneNumber;
    /**
     * costCenterId and customerId read as 0 when absent, and the booleans read as false.
     */
    @SerializedName("costCenterId")
    public int costCenterId;
    @SerializedName("changePasswordSuggestion")
    public boolean changePasswordSuggestion;
    @SerializedName("registrationDate")
    public String registrationDate;
    @SerializedName("emailConfirmed")
    public boolean emailConfirmed;
    @SerializedName("customerId")
    public int customerId;
    @SerializedName("campaignSubscription")
    public boolean campaignSubscription;
    @SerializedName("picturePath")
    public String picturePath;
}

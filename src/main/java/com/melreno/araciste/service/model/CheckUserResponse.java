/*
 * Gson and Serializable reply describing an email's account state. It carries registration,
 * email-confirmation, domain-support and login-availability flags, along with display name, login
 * message and picture path. Optional auth details sit in the nested UserAuthInfo.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckUserResponse implements Serializable {

    /**
     * This class must also be Serializable, because Java serialization of the outer object follows
     * this reference.
     */
    public static class UserAuthInfo implements Serializable {
        @SerializedName("customerId")
        public int customerId;
        @SerializedName("loginType")
        public String loginType;
        @SerializedName("name")
        public String name;
        @SerializedName("surname")
        public String surname;
        @SerializedName("phone")
        public String phone;
    }

    /**
     * The boolean flags are primitives, so any missing key reads as false rather than null.
     */
    @SerializedName("isRegistered")
    public boolean isRegistered;

    @SerializedName("isEmailConfirmed")
    public boolean isEmailConfirmed;

    @SerializedName("isDomainSupporting")
    public boolean isDomainSupporting;

    @SerializedName("userAuthInfo")
    public UserAuthInfo userAuthInfo;

    @SerializedName("nameLastname")
    public String nameLastname;

    @SerializedName("isAvailableForLogin")
    public boolean isAvailableForLogin;

    @SerializedName("loginMessage")
    public String loginMessage;

    @SerializedName("picturePath")
    public String picturePath;

}

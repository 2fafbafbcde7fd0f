/*
 * Availability reply; status is a primitive, so a missing key reads as false.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class CheckDateIsAvailableResponseModel {
    @SerializedName("status")
    public boolean status;
}

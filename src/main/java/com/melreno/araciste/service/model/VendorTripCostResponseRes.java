/*
 * Reply model holding a description and a type string.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class VendorTripCostResponseRes {
    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public String type;

}

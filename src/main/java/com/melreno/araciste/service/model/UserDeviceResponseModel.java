/*
 * Reply to the device request with a description and a type string.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class UserDeviceResponseModel {
    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public String type;
}

/*
 * Pool request kinds: Gson reads and writes the names given in @SerializedName, and getValue
 * returns the numeric code, 0 or 200.
 */
package com.melreno.araciste.service.model.trip;

import com.google.gson.annotations.SerializedName;

public enum VehiclePoolRequestType {

    @SerializedName("None")
    None(0),
    @SerializedName("VehiclePoolAlmostOverCapacityAccepted")
    VehiclePoolAlmostOverCapacityAccepted(200);

    int value;

    VehiclePoolRequestType(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return this.value;
    }
}

/*
 * Reply holding one trip id; a missing tripId reads as 0.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class GetTrackableTripResponseModel {
    @SerializedName("tripId")
    public int tripId;
}

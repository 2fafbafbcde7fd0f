package com.melreno.araciste.service.model.trip;

import com.google.gson.annotations.SerializedName;

/**
 * One point of a trip request: the start, the end or a waypoint, named by type ("StartPoint",
 * "EndPoint", "WayPoint"). The keys match TripResponseModel.Routes, so a Routes converts to a
 * Route through Gson.
 */
public class Route {

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("type")
    public String type;

    @SerializedName("address")
    public String address;

}

package com.melreno.araciste.service.model.trip;

import com.google.gson.annotations.SerializedName;

/**
 * One location search hit. type tells where id points: "FromMaps" for a Google place id,
 * "FromAddresses" for the id of a saved address.
 */
public class LocationSearchResponseModel {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("type")
    public String type;

}

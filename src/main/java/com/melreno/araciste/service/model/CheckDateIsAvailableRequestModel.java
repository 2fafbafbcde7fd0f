/*
 * Request carrying one date as a plain string; no date parsing happens here.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class CheckDateIsAvailableRequestModel {
    @SerializedName("date")
    public String date;
}

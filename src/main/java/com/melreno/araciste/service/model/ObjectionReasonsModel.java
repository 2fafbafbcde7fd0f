/*
 * One objection reason with its numeric id and display text; TripCostObjectionReasonsResponse
 * holds a list of these.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class ObjectionReasonsModel {
    @SerializedName("id")
    public int id;
    @SerializedName("reasonText")
    public String reasonText;
}

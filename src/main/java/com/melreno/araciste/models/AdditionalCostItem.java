package com.melreno.araciste.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One extra charge of a trip's cost: its type, which doubles as the translation key of its label,
 * and the amount in TL. Serializable because it travels inside TripResponseModel.
 */
public class AdditionalCostItem implements Serializable {

    @SerializedName("costType")
    private String costType;

    @SerializedName("cost")
    private double cost;

    public AdditionalCostItem(String costType, double cost) {
        this.costType = costType;
        this.cost = cost;
    }

    public String getCostType() {
        return costType;
    }

    public double getCost() {
        return cost;
    }
}

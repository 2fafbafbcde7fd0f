/*
 * One option pairing a numeric value with its display text.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class TripApprovalConfirmModel {
    @SerializedName("value")
    public int value;
    @SerializedName("text")
    public String text;
}

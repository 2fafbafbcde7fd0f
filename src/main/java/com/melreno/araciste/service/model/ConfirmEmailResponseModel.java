/*
 * Serializable reply to email confirmation carrying a description and a type string.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfirmEmailResponseModel implements Serializable {
    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public String type;
}

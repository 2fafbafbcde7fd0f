/*
 * Generic reply with a description and a type string, mapped by Gson.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class DefaultResponse {
    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public String type;
}

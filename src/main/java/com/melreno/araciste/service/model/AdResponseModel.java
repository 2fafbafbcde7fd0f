/*
 * Gson-mapped ad payload with an image URL, a target link and a close duration, Serializable for
 * Java serialization.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdResponseModel implements Serializable {
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("targetLink")
    public String targetLink;
    /**
     * Boxed Integer, so a missing closeDuration stays null rather than reading as 0.
     */
    @SerializedName("closeDuration")
    public Integer closeDuration;
}

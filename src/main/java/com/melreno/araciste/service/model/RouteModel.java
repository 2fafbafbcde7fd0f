/*
 * Serializable route holding a direction, a source and the encoded point string. Each enum decodes
 * to null for any string it does not list.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouteModel implements Serializable {
    @SerializedName("type")
    public EncodedPointType type;
    @SerializedName("source")
    public EncodedPointSource source;
    @SerializedName("encodedPoints")
    public String encodedPoints;
}

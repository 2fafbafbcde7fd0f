/*
 * Enum naming the source of encoded route points. @SerializedName makes Gson read and write the
 * mixed-case strings, and getValue returns that same text for other uses.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public enum EncodedPointSource {
    @SerializedName("GoogleMaps")
    GOOGLE_MAPS("GoogleMaps"),
    @SerializedName("Vendor")
    VENDOR("Vendor");

    String value;

    EncodedPointSource(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

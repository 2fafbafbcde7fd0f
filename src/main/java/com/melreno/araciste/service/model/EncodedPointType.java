/*
 * Enum for route direction. Gson matches the annotated Going and Return strings, and getValue
 * returns the same text.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public enum EncodedPointType {
    @SerializedName("Going")
    GOING("Going"),
    @SerializedName("Return")
    RETURN("Return");

    String value;

    EncodedPointType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Two route directions whose JSON names under Gson are ToStartPoint and ToEndPoint.
 */
package com.melreno.araciste.enums;

import com.google.gson.annotations.SerializedName;

public enum Direction {
    @SerializedName("ToStartPoint")
    TO_START_POINT,

    @SerializedName("ToEndPoint")
    TO_END_POINT;
}

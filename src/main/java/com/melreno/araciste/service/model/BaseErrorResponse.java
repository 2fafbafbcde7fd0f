/*
 * Gson shape for error replies. It covers a typed description with per-field ErrorModel entries
 * and also a flat error and error_description pair. Any of these keys may be absent and then stays
 * null.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseErrorResponse {

    public enum ErrorType {
        @SerializedName("VehiclePoolAlmostOverCapacity")
        VEHICLE_POOL_ALMOST_OVER_CAPACITY("VehiclePoolAlmostOverCapacity");
        String value;
        ErrorType(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }

    @SerializedName("type")
    public ErrorType type;
    @SerializedName("description")
    public String description;
    @SerializedName("errors")
    public List<ErrorModel> errors;
    @SerializedName("error")
    public String error;
    @SerializedName("error_description")
    public String error_description;
}

/*
 * Reset reply extending BaseResponse, with a description and a type string.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordResponse extends BaseResponse {
    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public String type;
}

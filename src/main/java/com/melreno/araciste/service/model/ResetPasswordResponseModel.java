/*
 * Same description and type shape as ResetPasswordResponse, but without the BaseResponse parent.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordResponseModel {
    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public String type;
}

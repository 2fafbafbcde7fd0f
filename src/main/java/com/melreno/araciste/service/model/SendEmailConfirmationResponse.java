/*
 * Reply to the confirmation-email request with a description and a type string; extends
 * BaseResponse.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class SendEmailConfirmationResponse extends BaseResponse {
    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public String type;
}

/*
 * Gson reply for account registration: description and type strings plus the new user's details as
 * a RegisterModel.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class AccountRegisterResponse extends BaseResponse {
    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public String type;
    @SerializedName("model")
    public RegisterModel model;
}

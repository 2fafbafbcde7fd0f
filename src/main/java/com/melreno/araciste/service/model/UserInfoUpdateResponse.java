/*
 * Reply to a user info update: description, type and the resulting UserInfoModel profile.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoUpdateResponse extends BaseResponse {
    @SerializedName("description")
    public String description;
    @SerializedName("model")
    public UserInfoModel model;
    @SerializedName("type")
    public String type;
}

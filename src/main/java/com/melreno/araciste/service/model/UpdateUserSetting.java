/*
 * Reply to a settings update: description, type and a UserInfoModel profile under model.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class UpdateUserSetting extends BaseResponse {
    @SerializedName("description")
    public String description;
    @SerializedName("model")
    public UserInfoModel model;
    @SerializedName("type")
    public String type;
}

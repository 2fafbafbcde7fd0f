/*
 * Reply to a picture change carrying the new picturePath string.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class ChangePictureRespose extends BaseResponse {
    @SerializedName("picturePath")
    public String picturePath;
}

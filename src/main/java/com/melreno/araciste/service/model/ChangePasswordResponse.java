/*
 * Reply to a password change holding a description and a type string, each null when its key is
 * absent.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordResponse {

    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public String type;
}

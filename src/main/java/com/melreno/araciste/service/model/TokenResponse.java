/*
 * Token reply with access and refresh tokens under their OAuth 2.0 snake_case keys.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class TokenResponse extends BaseResponse {
    @SerializedName("access_token")
    public String access_token;
    @SerializedName("refresh_token")
    public String refresh_token;
}

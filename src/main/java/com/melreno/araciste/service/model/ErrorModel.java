/*
 * One error entry holding a message and the field it concerns, as listed in
 * BaseErrorResponse.errors.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class ErrorModel {
    @SerializedName("error")
    public String error;
    @SerializedName("field")
    public String field;
}

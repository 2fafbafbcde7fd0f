/*
 * One customer entry with an id and a name, as listed by CustomerListResponse.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class CustomerModel {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}

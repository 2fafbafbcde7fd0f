/*
 * Reply wrapping a list of CustomerModel entries.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerListResponse extends BaseResponse {
    /**
     * Read from the JSON key data and null when that key is absent.
     */
    @SerializedName("data")
    public List<CustomerModel> customerModels;
}

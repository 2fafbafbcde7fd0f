/*
 * Gson model for repeated trip dates that nests itself: a top-level object lists entries in dates,
 * and each entry is another CheckRepeatedDatesResponse whose departure and return strings are the
 * ones read.
 */
package com.melreno.araciste.service.model.trip;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckRepeatedDatesResponse {


    @Expose
    @SerializedName("returnDate")
    private String returnDate;
    @Expose
    @SerializedName("departureDate")
    private String departureDate;

    @SerializedName("dates")
    private List<CheckRepeatedDatesResponse> dates;

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public List<CheckRepeatedDatesResponse> getDates() {
        return dates;
    }

    public void setDates(List<CheckRepeatedDatesResponse> dates) {
        this.dates = dates;
    }

    /**
     * Prints only the two date strings and leaves out the nested dates list.
     */
    @Override
    public String toString() {
        return "CheckRepeatedDatesResponse{" +
                "returnDate = '" + returnDate + '\'' +
                ",departureDate = '" + departureDate + '\'' +
                "}";
    }
}

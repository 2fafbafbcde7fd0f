package com.melreno.araciste.service.model.trip;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks the server which trips the selected calendar days would create. returnDate stays null,
 * and so is left out, for a one-way trip.
 */
public class CheckRepeatedDatesRequest {

    @Expose
    @SerializedName("dates")
    private String[] dates;
    @Expose
    @SerializedName("departureDate")
    private String departureDate;
    @Expose
    @SerializedName("returnDate")
    private String returnDate;

    public void setDates(String[] dates) {
        this.dates = dates;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }
}

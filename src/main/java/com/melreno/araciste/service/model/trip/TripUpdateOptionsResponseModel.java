/*
 * Gson model telling which trip fields may be changed, whether the trip can be cancelled or
 * updated, and whether its vehicle can be tracked. updateStatuses starts as a new UpdateStatuses,
 * so it is non-null unless the JSON holds an explicit null.
 */
package com.melreno.araciste.service.model.trip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripUpdateOptionsResponseModel implements Serializable {
    /*
      {
        'returnDate': boolean,
        'departureDate': boolean,
        'note': boolean,
        'vehicleTypeId' : boolean,
        'passengers': boolean,
        'routes': boolean,
        'transferTypeId': boolean
     }
     */


    @SerializedName("updateStatuses")
    public UpdateStatuses updateStatuses = new UpdateStatuses();
    @SerializedName("isCancelable")
    public boolean isCancelable;
    @SerializedName("cancellationStatus")
    public String cancellationStatus;
    @SerializedName("isUpdateable")
    public boolean isUpdateable;
    @SerializedName("isTrackableVehicle")
    public boolean isTrackableVehicle;


    /**
     * Every flag starts true, so a missing key leaves that part editable and only an explicit
     * false turns it off.
     */
    public static class UpdateStatuses implements Serializable {
        @SerializedName("departureDate")
        public boolean departureDate = true;
        @SerializedName("note")
        public boolean note = true;
        @SerializedName("passengers")
        public boolean passengers = true;
        @SerializedName("returnDate")
        public boolean returnDate = true;
        @SerializedName("routes")
        public boolean routes = true;
        @SerializedName("transferTypeId")
        public boolean transferTypeId = true;
        @SerializedName("vehicleTypeId")
        public boolean vehicleTypeId = true;
    }
}

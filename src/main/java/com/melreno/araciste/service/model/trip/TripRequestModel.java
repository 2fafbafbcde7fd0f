/*
 * Trip request body built by the client before sending.
 */
package com.melreno.araciste.service.model.trip;

import java.util.ArrayList;
import java.util.List;

public class TripRequestModel {
    public VehiclePoolRequestType vehiclePoolRequestType;

    public String departureDate = null;

    public String note = null;

    public String returnDate = null;

    /**
     * Both type ids hold -1 until a caller sets them; repeatedDates and vehiclePoolRequestType
     * start null.
     */
    public int transferTypeId = -1;

    public int vehicleTypeId = -1;

    public String[] repeatedDates;

    /**
     * passengers and routes start as empty lists, so callers can add to them without a null check.
     */
    public List<Passenger> passengers = new ArrayList<>();

    public List<Route> routes = new ArrayList<>();
}

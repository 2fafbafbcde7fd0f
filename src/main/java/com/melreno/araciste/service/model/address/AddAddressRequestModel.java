/*
 * Plain request body carrying a named address and its coordinates.
 */
package com.melreno.araciste.service.model.address;

public class AddAddressRequestModel {

    public String address;
    public String name;
    public double latitude;
    public double longitude;

}

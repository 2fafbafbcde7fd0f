/*
 * Declares no fields, so an instance carries no data.
 */
package com.melreno.araciste.service.model.trip;

public class VendorTripApproversResponse {
}

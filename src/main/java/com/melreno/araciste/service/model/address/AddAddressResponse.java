package com.melreno.araciste.service.model.address;

/**
 * Result of saving an address, new or edited; Otto routes it to its screen by this type.
 */
public class AddAddressResponse {
}

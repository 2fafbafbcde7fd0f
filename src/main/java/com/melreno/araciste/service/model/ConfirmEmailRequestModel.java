/*
 * Email-confirmation body pairing the address with its token, keyed by field name.
 */
package com.melreno.araciste.service.model;

public class ConfirmEmailRequestModel {
    public String email;
    public String token;
}

/*
 * Registration body with name, contact, password pair, customer id and a personal-data flag, keyed
 * by field name.
 */
package com.melreno.araciste.service.model;

public class RegisterRequestModel {
    public String name;
    public String lastname;
    public String email;
    public String password;
    public String confirmPassword;
    public int customerId;
    public String phoneNumber;
    public boolean isProtectionOfPersonelData;
}

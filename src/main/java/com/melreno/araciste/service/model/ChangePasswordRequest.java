/*
 * Password-change body whose unannotated fields take their JSON keys from the field names.
 */
package com.melreno.araciste.service.model;

public class ChangePasswordRequest {
    public String confirmPassword;
    public String currentPassword;
    public String password;
}

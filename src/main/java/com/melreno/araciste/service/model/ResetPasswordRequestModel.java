/*
 * Reset completion body: token and email plus a new password and its confirmation.
 */
package com.melreno.araciste.service.model;

public class ResetPasswordRequestModel {
    public String token;
    public String email;
    public String password;
    public String confirmPassword;
}

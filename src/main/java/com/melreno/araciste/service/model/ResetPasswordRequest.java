/*
 * Reset request body carrying only the account email.
 */
package com.melreno.araciste.service.model;

public class ResetPasswordRequest {
    public String email;
}

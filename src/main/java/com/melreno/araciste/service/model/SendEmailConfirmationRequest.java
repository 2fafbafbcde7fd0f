/*
 * Request body holding one email address.
 */
package com.melreno.araciste.service.model;

public class SendEmailConfirmationRequest {
    public String email;
}

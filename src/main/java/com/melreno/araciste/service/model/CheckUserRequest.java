/*
 * Request body holding only the email address to look up.
 */
package com.melreno.araciste.service.model;

public class CheckUserRequest {
    public String email;
}

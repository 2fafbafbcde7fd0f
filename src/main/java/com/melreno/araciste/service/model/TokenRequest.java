/*
 * Token request body whose field names match the OAuth 2.0 parameters username, password,
 * grant_type and refresh_token.
 */
package com.melreno.araciste.service.model;

public class TokenRequest {
    public String username;
    public String password;
    public String grant_type;
    public String refresh_token;
}

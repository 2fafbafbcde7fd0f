/*
 * Request body for a contact form: email, name, message and phone.
 */
package com.melreno.araciste.service.model.contactform;

public class ContactFormRequest {
    public String email;
    public String nameLastname;
    public String message;
    public String phoneNumber;
}

/*
 * Holds one contact's name, surname, email and phone number as strings. The constructor reads them
 * from JSON and asJson writes them back under the same four keys. Only the email can change in
 * between.
 */
package com.melreno.araciste.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One person of a Talep's "peoples" list, read from and written back to the same JSON keys.
 */
public class Contact {

    private String name;
    private String surname;
    private String email;
    private String phoneNumber;

    /**
     * optString turns a missing key into an empty string. asJson then writes that empty string
     * rather than leaving the key out.
     */
    public Contact(JSONObject contactJson) {
        name = contactJson.optString("name");
        surname = contactJson.optString("surname");
        email = contactJson.optString("email");
        phoneNumber = contactJson.optString("phoneNumber");
    }

    public JSONObject asJson() {
        JSONObject contactJson = new JSONObject();
        try {
            contactJson.put("name", name);
            contactJson.put("surname", surname);
            contactJson.put("email", email);
            contactJson.put("phoneNumber", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contactJson;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
